// Stand-in for androidx.media2's SessionCommandGroup2 (the media2 version that had it is not
// served): the group of session commands as a list in mCommands, written and read by
// SessionCommandGroup2Parcelizer.
package androidx.media2;

import androidx.versionedparcelable.VersionedParcelable;

import java.util.List;

public final class SessionCommandGroup2 implements VersionedParcelable {
    public List<Object> mCommands;
}
