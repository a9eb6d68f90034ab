/*
 * Reads and writes a SessionCommandGroup2 through a VersionedParcel, storing only its command list
 * under field id 1. Read fills a fresh, empty group's mCommands and write stores the same list, so
 * both sides must keep the same field id.
 */
package androidx.media2;

import androidx.versionedparcelable.VersionedParcel;

public final class SessionCommandGroup2Parcelizer {
    public static SessionCommandGroup2 read(VersionedParcel parcel) {
        SessionCommandGroup2 parcelable = new SessionCommandGroup2();
        // field id 1; element type codes: 1 versioned parcelable, 2 parcelable, 3 serializable, 4 string, 5 binder
        parcelable.mCommands = parcel.readList(parcelable.mCommands, 1);
        return parcelable;
    }

    public static void write(SessionCommandGroup2 object, VersionedParcel dst) {
        dst.setSerializationFlags(false, false);
        // the first element decides the type code written for the whole list
        dst.writeList(object.mCommands, 1);
    }
}
