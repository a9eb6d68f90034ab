/*
 * Exercises the gesture recording tasks against the controller from Sdk.start and a WindowCallback
 * made with the fallback screen name Fallback. Each task is run directly. The test then reads the
 * last RecordedEvent in the controller's events list, along with the static state on
 * WindowCallback, ActivityTracker and RecordingService that the tasks are expected to reset. JUnit
 * builds a new instance per test, so each test gets its own c and cb from a fresh Sdk.start call.
 */
package app.gesture;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Button;

import app.model.RecordedEvent;
import app.tracking.EventRecordTask;
import app.tracking.EventWithDataTask;
import app.tracking.RecordingController;
import app.tracking.RecordingService;
import app.tracking.Sdk;
import app.tracking.TouchReportTask;

import com.userexperior.models.recording.WindowCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The gesture recording tasks. */
@RunWith(RobolectricTestRunner.class)
public class GestureTasksTest {
    private final RecordingController c = Sdk.start();
    private final WindowCallback cb = new WindowCallback(c, "Fallback");

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // The down time is 40 ms before the event time, at x 10 and y 20, with no meta state.
        return MotionEvent.obtain(now - 40, now, action, 10, 20, 0);
    }

    private RecordedEvent last() {
        // Throws if no event has been recorded.
        return c.events.get(c.events.size() - 1);
    }

    @Test
    public void tapRightAfterAScreenChangeCountsForThePreviousScreen() {
        MotionEvent tap = touch(MotionEvent.ACTION_UP);
        // No screen has been reported yet, so this first tap is filed under Fallback.
        new TapTask(cb, tap).run();
        RecordingService.reportActivity("Home");
        RecordingService.reportActivity("Player");
        WindowCallback.objectName = "Button";
        cb.eventConsumed = true;
        // Coming right after Home and then Player are reported, this tap is filed under Home, the
        // screen before the latest change.
        new TapTask(cb, tap).run();
        assertEquals("Button", last().info.objectName);
        assertFalse(last().info.notConsumed);
        // Event timestamps are relative to the controller's start time.
        assertEquals(tap.getEventTime() - c.startTime, last().timestamp);
        assertEquals("", WindowCallback.objectName);
        assertFalse(cb.eventConsumed);
        assertTrue(WindowCallback.tapDetected);
        assertEquals(GestureType.TAP, WindowCallback.lastGesture);
        // There has been no new screen change since the last tap, so this tap is filed under
        // Player.
        new TapTask(cb, tap).run();
        RecordingService.reportActivity("Settings");
        // Moving the change time 300 ms into the past takes the next tap out of the
        // previous-screen window, so that tap is filed under Settings.
        RecordingService.screenChangeTime = System.currentTimeMillis() - 300;
        new TapTask(cb, tap).run();

        List<String> screens = new ArrayList<>();
        for (RecordedEvent e : c.events) {
            assertEquals(GestureType.TAP, e.gestureType);
            screens.add(e.screenName);
        }
        assertEquals(List.of("Fallback", "Home", "Player", "Settings"), screens);
        assertNull(ActivityTracker.previousScreen);
    }

    @Test
    public void swipePinchZoomAndInputEvents() {
        MotionEvent down = touch(MotionEvent.ACTION_DOWN), up = touch(MotionEvent.ACTION_UP);
        ActivityTracker.currentScreen = "Player";
        WindowCallback.swipeInProgress = true;
        WindowCallback.swipeStart = down;
        WindowCallback.swipeEnd = up;
        new SwipeTask(cb, down, up).run();
        assertEquals(GestureType.SWIPE, last().gestureType);
        assertSame(down, last().startEvent);
        assertSame(up, last().endEvent);
        assertEquals("Player", last().screenName);
        // A swipe is stamped with its down event's down time, not its end time.
        assertEquals(down.getDownTime() - c.startTime, last().timestamp);
        assertFalse(WindowCallback.swipeInProgress);
        assertNull(WindowCallback.swipeStart);
        assertNull(WindowCallback.swipeEnd);

        // Scale gestures go through the handler; 1.0 is a zoom; without a handler nothing is recorded.
        cb.touchTracker.lastEvent = up;
        c.events.clear();
        // A factor below 1, here 0.8, records nothing until Sdk.idle has run, and it then comes
        // out as a PINCH.
        new ScaleTask(cb, scale(0.8f)).run();
        assertTrue(c.events.isEmpty());
        Sdk.idle();
        new ScaleTask(cb, scale(1f)).run();
        Sdk.idle();
        assertEquals(GestureType.PINCH, c.events.get(0).gestureType);
        assertEquals(GestureType.ZOOM, c.events.get(1).gestureType);
        assertEquals("Player", c.events.get(1).screenName);
        c.handler = null;
        new ScaleTask(cb, scale(0.5f)).run();
        // Without a handler, lastGesture is still updated to PINCH but no event is added, so the
        // count stays 2.
        assertEquals(GestureType.PINCH, WindowCallback.lastGesture);
        assertEquals(2, c.events.size());

        // Only a key event reports the consumed flag; the object name is looked up afresh.
        c.events.clear();
        WindowCallback.objectName = "Stale";
        cb.eventConsumed = true;
        // The key event is recorded with an empty object name although Stale was set, and with
        // notConsumed false although eventConsumed was true.
        new EventTask(cb, GestureType.TAP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)).run();
        WindowCallback.tapTarget = new Button(RuntimeEnvironment.getApplication());
        cb.eventConsumed = true;
        // With a Button as tapTarget, the motion event's object name comes out as Button, and
        // notConsumed comes out true.
        new EventTask(cb, GestureType.TAP, up).run();
        assertEquals("", c.events.get(0).info.objectName);
        assertFalse(c.events.get(0).info.notConsumed);
        assertEquals("Button", c.events.get(1).info.objectName);
        assertTrue(c.events.get(1).info.notConsumed);
        assertFalse(cb.eventConsumed);
        assertEquals("", WindowCallback.objectName);
    }

    private static ScaleGestureDetector scale(float factor) {
        // Overriding getScaleFactor gives a detector that reports a fixed factor without any real
        // touch stream.
        return new ScaleGestureDetector(RuntimeEnvironment.getApplication(), new ScaleGestureDetector.SimpleOnScaleGestureListener()) {
            @Override
            public float getScaleFactor() {
                return factor;
            }
        };
    }

    @Test
    public void plainEventsRecordOnlyWhileActiveAndTouchReports() {
        c.recordingActive = false;
        for (Runnable task : new Runnable[]{new EventRecordTask(c, GestureType.TAP, "Home", 5),
                new EventWithDataTask(c, GestureType.ZOOM, "Home", 6, "data")}) {
            // Four minutes pass before each task and four more after the last, twelve in all, yet
            // no idle timeout is flagged.
            ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
            c.tracking = true;
            task.run();
            // Each task clears tracking even when it records nothing.
            assertFalse(c.tracking);
        }
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertFalse("each task restarts the idle timer", c.idleTimedOut);
        assertTrue(c.events.isEmpty());
        c.recordingActive = true;
        new EventRecordTask(c, GestureType.TAP, "Home", 5).run();
        new EventWithDataTask(c, GestureType.ZOOM, "Player", 6, "data").run();
        RecordedEvent plain = c.events.get(0), withData = c.events.get(1);
        // A plain event is recorded with source USER and an event with data with source UE.
        // Timestamps are kept as given, so 5 becomes 5L.
        assertEquals(List.of(GestureType.TAP, "Home", 5L, EventSource.USER),
                List.of(plain.gestureType, plain.screenName, plain.timestamp, plain.source));
        assertEquals(List.of(GestureType.ZOOM, "Player", 6L, EventSource.UE, "data"),
                List.of(withData.gestureType, withData.screenName, withData.timestamp, withData.source, withData.detail));

        MotionEvent down = touch(MotionEvent.ACTION_DOWN), up = touch(MotionEvent.ACTION_UP);
        new TouchReportTask(c, GestureType.SWIPE, down, up, "Home").run();
        assertFalse("a swipe marks no gesture", c.gestureInProgress);
        // Only the tap report sets gestureInProgress. Its timestamp comes from the down event, and
        // its end event is the same up object.
        new TouchReportTask(c, GestureType.TAP, down, up, "Home").run();
        assertTrue(c.gestureInProgress);
        RecordedEvent touch = last();
        assertEquals(List.of(GestureType.TAP, "Home", down.getDownTime() - c.startTime),
                List.of(touch.gestureType, touch.screenName, touch.timestamp));
        assertSame(up, touch.endEvent);
    }
}
