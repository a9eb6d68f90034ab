/*
 * Stops recording on a timeout. Sensors and gestures are turned off first. If recording had
 * started, pending data is flushed, the timers are stopped, the session is cleared, the state is
 * saved through ConsentUtil and the controller, and the stop is finished. Otherwise the
 * not-recording case is logged.
 */
package app.tracking;

import app.gesture.RecordingState;
import app.support.ConsentUtil;
import app.support.UELog;

import java.util.logging.Level;

public final class TimeoutStopTask implements Runnable {
    public final RecordingController controller;

    public TimeoutStopTask(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        UELog.logger.log(Level.INFO, "<-- STOP R - REASON :  TIMEOUT");
        ConsentUtil.stopSensors(controller.getContext());
        ConsentUtil.disableGestures(controller.getContext());
        if (controller.recordingStarted) {
            controller.flushPending();
            controller.stopTimers();
            controller.clearSession();
            RecordingState state = controller.getRecordingState();
            ConsentUtil.saveRecordingState(controller.getContext(), state);
            RecordingController.saveState(controller, state);
            controller.finishStop();
        } else {
            UELog.logger.log(Level.WARNING, "NOT in R state");
            ConsentUtil.logNotRecording(controller.getContext());
        }
    }
}
