/*
 * Turns a finished scale gesture into a recorded PINCH or ZOOM event. It builds a synthetic
 * MotionEvent at the detector's focus point, copying action, event time and meta state from the
 * last touch event held by the callback's touch tracker. The event goes to
 * WindowCallback.onGesture, and a RecordingTask is posted to the recording controller's handler.
 * Exceptions are logged and swallowed.
 */
package app.gesture;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.tracking.RecordingController;
import app.tracking.RecordingTask;

import com.userexperior.models.recording.WindowCallback;

import app.util.StringUtils;
import app.support.UELog;

import java.util.logging.Level;

public final class ScaleTask implements Runnable {
    private final WindowCallback callback;
    private final ScaleGestureDetector detector;

    public ScaleTask(WindowCallback callback, ScaleGestureDetector detector) {
        this.callback = callback;
        this.detector = detector;
    }

    @Override
    public void run() {
        try {
            String currentScreen = ActivityTracker.currentScreen;
            MotionEvent lastEvent = callback.touchTracker.lastEvent;
            // MotionEvent.obtain takes downTime first and eventTime second. Here downTime is the
            // current uptime, eventTime is the last touch event's time, and x and y are the
            // detector's focus point rather than a finger position.
            MotionEvent scaleEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), lastEvent.getEventTime(),
                    lastEvent.getAction(), detector.getFocusX(), detector.getFocusY(),
                    lastEvent.getMetaState());
            // A scale factor below 1 means the span shrank and is recorded as PINCH. A factor of 1
            // or more, including an unchanged span, is ZOOM: 0.8 gives PINCH and 1.0 gives ZOOM.
            if (detector.getScaleFactor() < 1) {
                WindowCallback.onGesture(GestureType.PINCH, scaleEvent);
                RecordingController recorder = (RecordingController) callback.recordingSink;
                Handler handler = recorder.handler;
                // With no handler the event is not queued for recording, although onGesture has
                // already been told about it.
                if (handler != null) {
                    handler.post(new RecordingTask(recorder, GestureType.PINCH,
                            currentScreen != null ? currentScreen : callback.screenName,
                            scaleEvent));
                }
            } else {
                WindowCallback.onGesture(GestureType.ZOOM, scaleEvent);
                RecordingController recorder = (RecordingController) callback.recordingSink;
                Handler handler = recorder.handler;
                if (handler != null) {
                    handler.post(new RecordingTask(recorder, GestureType.ZOOM,
                            currentScreen != null ? currentScreen : callback.screenName,
                            scaleEvent));
                }
            }
        } catch (Exception e) {
            UELog.logger.log(Level.SEVERE, StringUtils.appendException(e, new StringBuilder("ex : WC - onScEn : ")));
            e.printStackTrace();
        }
    }
}
