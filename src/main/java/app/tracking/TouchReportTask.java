/*
 * Turns a touch gesture into a USER-sourced RecordedEvent. It marks a gesture in progress, except
 * for a swipe, starts a user event, and records the event through the controller, stamped with the
 * adjusted down time.
 */
package app.tracking;

import android.view.MotionEvent;

import app.gesture.EventSource;
import app.gesture.GestureType;
import app.model.RecordedEvent;

public final class TouchReportTask implements Runnable {
    public final RecordingController controller;
    public final GestureType gestureType;
    public final MotionEvent downEvent;
    public final MotionEvent upEvent;
    public final String label;

    public TouchReportTask(RecordingController controller, GestureType gestureType, MotionEvent downEvent,
                           MotionEvent upEvent, String label) {
        this.controller = controller;
        this.gestureType = gestureType;
        this.downEvent = downEvent;
        this.upEvent = upEvent;
        this.label = label;
    }

    @Override
    public final void run() {
        // A SWIPE skips the in-progress flag; every other gesture type sets it.
        if (gestureType != GestureType.SWIPE) {
            RecordingController.setGestureInProgress(controller, true);
        }
        RecordingController.beginUserEvent(controller);
        // The timestamp is the down event's down time passed through adjustTime. A null down event
        // gives adjustTime(0).
        long eventTime = controller.adjustTime(downEvent != null ? downEvent.getDownTime() : 0L);
        RecordingController.recordTouchEvent(controller,
                new RecordedEvent(EventSource.USER, gestureType, downEvent, upEvent, label, eventTime));
    }
}
