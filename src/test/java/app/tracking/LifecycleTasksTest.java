/*
 * Drives the recording controller's lifecycle tasks by calling run() on each one directly, then
 * reads controller fields, the shared preferences, the event log file and the app's registered
 * receivers to see the effect. The tasks covered are pause, idle timeout, timeout stop, low
 * memory, resume, restart, the activity wait, launch timing and the home-key broadcast. Each test
 * instance starts recording through Sdk.start(), which resets the static tracker state, so the
 * field initializers give every test a fresh session. assertStopped holds the stop checks that
 * several tasks share. It expects exactly one TAP event on Home with detail 7 to have been flushed
 * to the log.
 */
package app.tracking;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.gesture.ActivityTracker;
import app.gesture.GestureType;
import app.gesture.LaunchTask;
import app.listener.SensorListener;
import app.model.RecordedEvent;
import app.support.CloseDialogsReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The recording lifecycle tasks. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTasksTest {
    /**
     * Built in a field initializer, so JUnit's new instance per test also means a fresh
     * Sdk.start() per test; the returned object is the controller singleton.
     */
    private final RecordingController c = Sdk.start();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Flushed events are appended to this file, one line per event; assertStopped reads it back
     * whole.
     */
    private final File log = new File(app.getFilesDir(), "UserExperior/" + app.getPackageName() + ".log");

    /**
     * Records one TAP with detail 7, so a flush of a single call writes exactly the line "TAP Home
     * 7".
     */
    private void record(String screen) {
        c.recordEvent(c.createEvent(screen, GestureType.TAP, 7));
    }

    /**
     * Home-key watching counts as on while a CloseDialogsReceiver is registered with the
     * application, so the shadow's receiver list is scanned for one.
     */
    private boolean watchingHome() {
        for (var r : shadowOf(app).getRegisteredReceivers()) {
            if (r.getBroadcastReceiver() instanceof CloseDialogsReceiver) return true;
        }
        return false;
    }

    /** The shared stop: sensors and gestures off, events flushed, state saved, recording ended. */
    private void assertStopped() throws Exception {
        // The default of true makes these checks fail if the key is absent, so they prove the task
        // wrote false rather than leaving the key unset.
        assertFalse(Sdk.prefs().getBoolean("sensorsEnabled", true));
        assertFalse(Sdk.prefs().getBoolean("gesturesEnabled", true));
        assertEquals("TAP Home 7\n", new String(Files.readAllBytes(log.toPath())));
        assertTrue(Sdk.prefs().contains("recordingState"));
        // Same object, not an equal copy: the state saved on the controller is the live one.
        assertSame(c.getRecordingState(), c.savedState);
        assertFalse(c.recordingStarted);
        assertFalse("home watch stopped", watchingHome());
    }

    @Test
    public void pauseIdleTimeoutAndLowMemoryStop() throws Exception {
        record("Home");
        // Pause runs the shared stop, and beyond that it marks the session paused and empties the
        // in-memory events once they are flushed.
        new PauseTask(c).run();
        assertStopped();
        assertTrue(Sdk.prefs().getBoolean("paused", false));
        assertTrue(c.events.isEmpty());

        Sdk.prefs().edit().clear().commit();
        Sdk.start();
        RecordingController c2 = RecordingController.getInstance();
        // Idling one millisecond short of IDLE_TIMEOUT_MILLIS and then one more pins the idle
        // timer to exactly that delay: nothing at timeout minus 1, the stop at timeout.
        ShadowLooper.idleMainLooper(RecordingController.IDLE_TIMEOUT_MILLIS - 1, TimeUnit.MILLISECONDS);
        assertFalse(c2.idleTimedOut);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(c2.idleTimedOut);
        // The idle stop sets stopReason to 1 and, unlike PauseTask, leaves no paused flag behind.
        assertEquals(1, c2.stopReason);
        assertFalse(c2.recordingStarted);
        assertFalse(Sdk.prefs().contains("paused"));

        // Not recording: a timeout stop still turns sensors off but flushes and saves nothing.
        Sdk.prefs().edit().clear().commit();
        log.delete();
        c2.recordEvent(c2.createEvent("Home", GestureType.TAP, 7));
        new TimeoutStopTask(c2).run();
        assertFalse(Sdk.prefs().getBoolean("sensorsEnabled", true));
        assertFalse(log.exists() || Sdk.prefs().contains("recordingState"));
        assertEquals(1, c2.events.size());

        // Each pass clears the prefs and the log and starts again, so the levels don't affect one
        // another; only level 20 keeps recording.
        for (int level : new int[]{20, 5, 10, 15}) {
            Sdk.prefs().edit().clear().commit();
            log.delete();
            RecordingController c3 = Sdk.start();
            c3.recordEvent(c3.createEvent("Home", GestureType.TAP, 7));
            new LowMemoryTask(c3, level).run();
            // For level 20, recordingStarted stays true and no log is written; for 5, 10 or 15
            // recording stops and the log exists. In every case the event stays in memory.
            assertEquals("level " + level, level == 20, c3.recordingStarted);
            assertEquals(level != 20, log.exists());
            assertEquals("events kept", 1, c3.events.size());
        }
    }

    @Test
    public void resumeRestartActivitiesAndListeners() {
        // Finishing the stop first means the resume and restart below start from a stopped
        // controller.
        c.finishStop();
        new ResumeTask(c).run();
        assertTrue(c.tracking);
        new RestartTask(c).run();
        assertTrue(c.recordingStarted && watchingHome());

        // A second activity is needed to show that a null SetLatestActivityTask keeps the previous
        // foreground activity while a non-null one replaces it.
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        c.activityTracker.activity = first;
        c.activityWaiting = true;
        c.activityWaitTimer = new ActivityWaitTimer(c);
        c.activityWaitTimer.start();
        // Nothing is published after 1400 ms, but it is after 1500 ms, so the wait timer fires
        // after a delay above 1400 and at most 1500 ms and then clears activityWaiting.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(RecordingService.foregroundComponent);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertSame(first, RecordingService.foregroundComponent);
        assertFalse(c.activityWaiting);
        new SetLatestActivityTask(c, null).run();
        assertSame(first, RecordingService.foregroundComponent);
        new SetLatestActivityTask(c, second).run();
        assertSame(second, RecordingService.foregroundComponent);

        // ReportActivityTask updates currentScreen only while recordingStarted is true, so the
        // later Player report is dropped and Home stays.
        c.recordingStarted = true;
        new ReportActivityTask(c, "Home").run();
        c.recordingStarted = false;
        new ReportActivityTask(c, "Player").run();
        assertEquals("Home", ActivityTracker.currentScreen);

        // These statics give StopListenerTask a telephony manager and a sensor listener to
        // release, with non-zero counters to reset.
        RecordingService.telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        RecordingService.sensorListener = new SensorListener();
        SensorListener.counter = 4;
        RecordingService.lastSensorTime = 9;
        assertTrue(watchingHome());
        new StopListenerTask(c.recordingService).run();
        assertFalse(watchingHome());
        assertNull(RecordingService.sensorListener);
        // The task resets both the sensor counter and the last sensor time; checking their sum
        // covers both in one assertion.
        assertEquals(0, SensorListener.counter + RecordingService.lastSensorTime);
        c.handler = null;
        // The restart is also run once with the handler removed, as the test's last step.
        new RestartTask(c).run(); // the restart throws without a handler; the task swallows it
    }

    /** Runs the launch task; the launch time recorded, or -1 when none. */
    private long launch(Activity activity) {
        int before = c.events.size();
        new LaunchTask(c.activityTracker, activity).run();
        assertEquals(0, ActivityTracker.screenStartTime + ActivityTracker.appStartTime);
        // A run that records no APP_LAUNCH event leaves the list size unchanged, so -1 marks that
        // case.
        if (c.events.size() == before) return -1;
        RecordedEvent e = c.events.get(before);
        assertEquals(GestureType.APP_LAUNCH, e.gestureType);
        assertEquals(activity == null ? "APPLICATION" : "Activity", e.screenName);
        return Long.parseLong(e.detail);
    }

    @Test
    public void launchTimeFromTheMostSpecificStart() {
        long now = System.currentTimeMillis();
        ActivityTracker.screenStartTime = now - 100;
        ActivityTracker.appStartTime = now - 100_000;
        Sdk.prefs().edit().putLong("timeAtAppLaunch", now - 10_000_000).commit();
        long screen = launch(Robolectric.buildActivity(Activity.class).get());
        assertTrue(Sdk.prefs().getLong("consentUpdatedAt", 0) >= now);
        // The previous launch zeroed appStartTime, so it is set again for the null-activity
        // launch.
        ActivityTracker.appStartTime = now - 100_000;
        long appStart = launch(null);
        // Both tracker times are now zero, so this launch falls back to the stored preference.
        long stored = launch(null);
        Sdk.prefs().edit().clear().commit();
        // With the stored time cleared too there is no start left, and nothing is recorded.
        assertEquals(-1, launch(null));
        assertTrue(screen >= 100 && screen < 100_000);
        assertTrue(appStart >= 100_000 && appStart < 10_000_000);
        assertTrue(stored >= 10_000_000);
    }

    @Test
    public void homeKeyBroadcastRecordsTheScreen() {
        // Running async tasks inline lets the receiver's work finish within the same idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        app.sendBroadcast(home);
        // Screen name source: with no foreground component the event is named APPLICATION.
        Sdk.idle();
        RecordingService.foregroundComponent = Robolectric.buildActivity(Activity.class).get();
        // With a foreground activity the event takes its class's simple name, "Activity".
        app.sendBroadcast(home);
        Sdk.idle();
        // A set ActivityTracker.screenName wins over the foreground component.
        ActivityTracker.screenName = "Named";
        app.sendBroadcast(home);
        Sdk.idle();
        List<String> screens = new ArrayList<>();
        for (RecordedEvent e : c.events) {
            assertEquals(GestureType.HOME_BUTTON_PRESSED, e.gestureType);
            screens.add(e.screenName);
        }
        assertEquals(List.of("APPLICATION", "Activity", "Named"), screens);
    }
}
