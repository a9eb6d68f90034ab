// Stand-in for the UserExperior SDK's gesture recording task: records one scale gesture on the
// controller.
package app.tracking;

import android.view.MotionEvent;

import app.gesture.EventSource;
import app.gesture.GestureType;
import app.model.RecordedEvent;

public final class RecordingTask implements Runnable {
    public final RecordingController controller;
    public final GestureType gestureType;
    public final String screenName;
    public final MotionEvent event;

    public RecordingTask(RecordingController controller, GestureType gestureType, String screenName, MotionEvent event) {
        this.controller = controller;
        this.gestureType = gestureType;
        this.screenName = screenName;
        this.event = event;
    }

    @Override
    public final void run() {
        controller.recordEvent(new RecordedEvent(EventSource.USER, gestureType, event, null, screenName,
                controller.adjustTime(event.getDownTime())));
    }
}
