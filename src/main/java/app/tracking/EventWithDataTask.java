/*
 * Records an event that carries an extra detail string. The event is built directly with source UE
 * and not through the controller's createEvent. As with the plain event task, tracking is turned
 * off and the idle timer is reset before the check for active recording.
 */
package app.tracking;

import app.gesture.EventSource;
import app.gesture.GestureType;
import app.model.RecordedEvent;

public final class EventWithDataTask implements Runnable {
    public final RecordingController controller;
    public final GestureType gestureType;
    public final String label;
    public final long timestamp;
    public final String detail;

    public EventWithDataTask(RecordingController controller, GestureType gestureType, String label, long timestamp, String detail) {
        this.controller = controller;
        this.gestureType = gestureType;
        this.label = label;
        this.timestamp = timestamp;
        this.detail = detail;
    }

    @Override
    public final void run() {
        new StringBuilder("event (2) ").append(gestureType).append(" ").append(label).append(" ").append(timestamp);
        controller.setTracking(false);
        controller.resetIdleTimer();
        if (controller.recordingActive) {
            // The detail and the label are passed in that order to the RecordedEvent constructor,
            // the reverse of this task's own constructor.
            controller.recordEvent(new RecordedEvent(EventSource.UE, gestureType, detail, label, timestamp));
        }
    }
}
