/*
 * Handles the app going to the background. It pauses recording, marks the pause in ConsentUtil,
 * and turns off sensors and gestures. If recording had started, it then flushes pending data,
 * stops the timers, clears the session, saves the state twice and finishes the stop. Otherwise it
 * only logs that recording was not active.
 */
package app.tracking;

import app.gesture.RecordingState;
import app.support.ConsentUtil;
import app.support.UELog;

import java.util.logging.Level;

public final class PauseTask implements Runnable {
    public final RecordingController controller;

    public PauseTask(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        UELog.logger.log(Level.INFO, "<-- Application PAUSED -->");
        // Pausing and turning off the sensors happen before the recordingStarted check, so they
        // run even when no recording is in progress.
        RecordingController.pauseRecording(controller);
        ConsentUtil.setPaused(controller.getContext());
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
