/*
 * Checks that SessionCommandGroup2 keeps its mCommands list through a Parcel round trip. roundTrip
 * wraps a group with ParcelUtils, writes it, rewinds, reads it back with the test's class loader
 * and unwraps it. Each test then compares the list it sent with the list that returned.
 */
package androidx.media2;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionCommandGroup2ParcelizerTest {
    private static SessionCommandGroup2 group(List<Object> list) {
        SessionCommandGroup2 group = new SessionCommandGroup2();
        // mCommands is set directly, so any list can be sent, including null or one with
        // non-command elements.
        group.mCommands = list;
        return group;
    }

    private static List<Object> roundTrip(List<Object> list) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(ParcelUtils.toParcelable(group(list)), 0);
        // Rewinds to the start; without this, readParcelable would begin past the written data.
        parcel.setDataPosition(0);
        Parcelable read = parcel.readParcelable(SessionCommandGroup2ParcelizerTest.class.getClassLoader());
        parcel.recycle();
        SessionCommandGroup2 back = ParcelUtils.fromParcelable(read);
        return back.mCommands;
    }

    @Test
    public void stringListComesBack() {
        assertEquals(Arrays.asList("play", "pause"), roundTrip(Arrays.asList("play", "pause")));
    }

    @Test
    public void eachElementTypeComesBackAndNullStaysNull() {
        assertEquals(Arrays.asList(new Point(1, 2), new Point(3, 4)),
                roundTrip(Arrays.asList(new Point(1, 2), new Point(3, 4))));
        // ints and floats are Serializable, which the library checks first: written and read as code 3
        assertEquals(Arrays.asList(7, 2.5f), roundTrip(Arrays.asList(7, 2.5f)));
        Binder binder = new Binder();
        // Binder keeps Object's equality, so this passes only if the very same Binder instance
        // comes back.
        assertEquals(Arrays.asList(binder), roundTrip(Arrays.asList(binder)));
        // A group inside the list comes back as a group, and its own mCommands is checked through
        // a cast.
        List<Object> nested = roundTrip(Arrays.asList(group(Arrays.asList("stop"))));
        assertEquals(Arrays.asList("stop"), ((SessionCommandGroup2) nested.get(0)).mCommands);
        assertNull(roundTrip(null));
    }
}
