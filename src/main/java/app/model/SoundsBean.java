/*
 * Immutable sound record with eight fields that can be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Every string must be non-null, both
 * when built directly and when rebuilt from a parcel, so equals and hashCode see the same values
 * on both sides of a transfer.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SoundsBean implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final SoundsBeanCreator CREATOR = new SoundsBeanCreator(null);
    public final int id;

    public final int cateId;

    public final String name;

    public final String image;

    public final int isFavorite;

    public final int isUnlock;

    public final String showInCountry;

    public final String sound;

    /**
     * Rejects null for name, image, showInCountry and sound before assigning anything, so a
     * constructed instance never holds a null string.
     */
    public SoundsBean(int id, int cateId, String name, String image, int isFavorite, int isUnlock, String showInCountry, String sound) {
        if (name == null) {
            Intrinsics.checkNotNullParameter(name, "name");
            throw null;
        }
        if (image == null) {
            Intrinsics.checkNotNullParameter(image, "image");
            throw null;
        }
        if (showInCountry == null) {
            Intrinsics.checkNotNullParameter(showInCountry, "showInCountry");
            throw null;
        }
        if (sound == null) {
            Intrinsics.checkNotNullParameter(sound, "sound");
            throw null;
        }
        this.id = id;
        this.cateId = cateId;
        this.name = name;
        this.image = image;
        this.isFavorite = isFavorite;
        this.isUnlock = isUnlock;
        this.showInCountry = showInCountry;
        this.sound = sound;
    }

    /**
     * Java evaluates arguments left to right, so requireParcel runs its null check before any
     * read. The reads then follow writeToParcel's order exactly: int, int, string, string, int,
     * int, string, string. Reordering either side would silently shift values between fields.
     */
    public SoundsBean(Parcel parcel) {
        this(requireParcel(parcel).readInt(), parcel.readInt(), readRequiredString(parcel), readRequiredString(parcel),
                parcel.readInt(), parcel.readInt(), readRequiredString(parcel), readRequiredString(parcel));
    }

    private static Parcel requireParcel(Parcel parcel) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
        return parcel;
    }

    /**
     * Turns a null string in the parcel into a failure here instead of letting it reach the main
     * constructor's null checks.
     */
    private static String readRequiredString(Parcel parcel) {
        String readString = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(readString, "parcel.readString()");
        return readString;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only ints and strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
        // This write order is the contract the Parcel constructor depends on.
        parcel.writeInt(id);
        parcel.writeInt(cateId);
        parcel.writeString(name);
        parcel.writeString(image);
        parcel.writeInt(isFavorite);
        parcel.writeInt(isUnlock);
        parcel.writeString(showInCountry);
        parcel.writeString(sound);
    }

    @Override
    public int hashCode() {
        // Accumulates the fields in declaration order, multiplying by 31 between each: id, cateId,
        // name, image, isFavorite, isUnlock, showInCountry, sound. For example, id 1 and cateId 2
        // give (1*31 + 2)*31 = 1023 before name is added.
        int i = (id * 31 + cateId) * 31;
        int hashCode = (i + (name != null ? name.hashCode() : 0)) * 31;
        int hashCode2 = (((hashCode + (image != null ? image.hashCode() : 0)) * 31 + isFavorite) * 31 + isUnlock) * 31;
        int hashCode3 = (hashCode2 + (showInCountry != null ? showInCountry.hashCode() : 0)) * 31;
        return hashCode3 + (sound != null ? sound.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SoundsBean(id=" + id + ", cateId=" + cateId + ", name='" + name + "', image='" + image + "', isFavorite=" + isFavorite + ", isUnlock=" + isUnlock + ", showInCountry='" + showInCountry + "', sound='" + sound + "')";
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true at once for the same reference; otherwise all eight fields must match, with
        // strings compared by value.
        if (this != obj) {
            if (obj instanceof SoundsBean) {
                SoundsBean soundsBean = (SoundsBean) obj;
                if ((id == soundsBean.id) && (cateId == soundsBean.cateId) && Intrinsics.areEqual(name, soundsBean.name) && Intrinsics.areEqual(image, soundsBean.image)) {
                    if ((isFavorite == soundsBean.isFavorite) && (isUnlock == soundsBean.isUnlock) && Intrinsics.areEqual(showInCountry, soundsBean.showInCountry) && Intrinsics.areEqual(sound, soundsBean.sound)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Factory used by the framework for single instances and for typed arrays when unparceling
     * lists.
     */
    public static final class SoundsBeanCreator implements Parcelable.Creator {
        /**
         * The marker argument is ignored; CREATOR passes null.
         */
        public SoundsBeanCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            if (parcel == null) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                throw null;
            }
            return new SoundsBean(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            // Returns a SoundsBean[] rather than Object[], so the framework can cast it to the
            // element type.
            return new SoundsBean[size];
        }
    }

}
