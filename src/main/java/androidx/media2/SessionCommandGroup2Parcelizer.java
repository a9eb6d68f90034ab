package androidx.media2;

import androidx.versionedparcelable.VersionedParcel;

public final class SessionCommandGroup2Parcelizer {
    public static SessionCommandGroup2 read(VersionedParcel parcel) {
        SessionCommandGroup2 parcelable = new SessionCommandGroup2();
        // element type code: 1 versioned parcelable, 2 parcelable, 3 serializable, 4 string, 5 binder
        parcelable.a = parcel.readList(parcelable.a, 1);
        return parcelable;
    }

    public static void write(SessionCommandGroup2 object, VersionedParcel dst) {
        dst.setSerializationFlags(false, false);
        // the first element decides the type code written for the whole list
        dst.writeList(object.a, 1);
    }
}
