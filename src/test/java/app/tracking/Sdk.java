/*
 * Shared setup for the tracking tests. start() clears the static tracker, service and
 * window-callback fields that earlier tests leave behind, clears the opt-out flag, starts
 * recording with the application, and returns the controller singleton. prefs() opens the
 * preferences file the tests read, and idle() runs whatever is queued on the main looper. start()
 * has to run first in each test, since it creates the controller the other code reads.
 */
package app.tracking;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import app.gesture.ActivityTracker;

import com.userexperior.UserExperior;
import com.userexperior.models.recording.WindowCallback;

import org.robolectric.RuntimeEnvironment;

/** Clears the SDK's static state left by earlier tests and starts recording as the app does. */
public final class Sdk {
    public static RecordingController start() {
        ActivityTracker.currentScreen = ActivityTracker.previousScreen = ActivityTracker.screenName = null;
        ActivityTracker.screenStartTime = ActivityTracker.appStartTime = 0;
        RecordingService.foregroundComponent = null;
        RecordingService.screenChangeTime = 0;
        WindowCallback.objectName = "";
        WindowCallback.lastGesture = null;
        WindowCallback.tapTarget = null;
        // The opt-out flag is cleared so that an earlier test's opt-out cannot keep startRecording
        // from starting.
        UserExperior.optedOut = false;
        UserExperior.startRecording(RuntimeEnvironment.getApplication(), "key");
        return RecordingController.getInstance();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserExperior", 0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
