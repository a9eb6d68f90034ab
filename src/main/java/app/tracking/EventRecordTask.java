/*
 * Records a user event built by the controller, but only while recording is active. Tracking is
 * switched off and the idle timer is reset every time, even when no event is recorded.
 */
package app.tracking;

import app.gesture.GestureType;

public final class EventRecordTask implements Runnable {
    public final RecordingController controller;
    public final GestureType gestureType;
    public final String label;
    public final long timestamp;

    public EventRecordTask(RecordingController controller, GestureType gestureType, String label, long timestamp) {
        this.controller = controller;
        this.gestureType = gestureType;
        this.label = label;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        new StringBuilder("event (1) ").append(gestureType).append(" ").append(label).append(" ").append(timestamp);
        // These steps run before the active check, so even an ignored event restarts the idle
        // countdown.
        controller.setTracking(false);
        controller.resetIdleTimer();
        if (controller.recordingActive) {
            controller.recordEvent(controller.createEvent(label, gestureType, timestamp));
        }
    }
}
