/*
 * Stops recording in response to a memory level. Only levels 5, 10 and 15 act; any other level
 * just logs a warning. For those levels, sensors and gestures are turned off. Then a started
 * recording has its pending data flushed, its state saved through ConsentUtil and the controller,
 * and its stop finished; otherwise the not-recording case is logged.
 */
package app.tracking;

import app.gesture.RecordingState;
import app.support.ConsentUtil;
import app.support.UELog;

import java.util.logging.Level;

public final class LowMemoryTask implements Runnable {
    public final RecordingController controller;
    public final int level;

    public LowMemoryTask(RecordingController controller, int level) {
        this.controller = controller;
        this.level = level;
    }

    @Override
    public final void run() {
        UELog.logger.log(Level.WARNING, "Recording stopped due to LOW MEMORY.");
        if (this.level == 5 || this.level == 10 || this.level == 15) {
            UELog.logger.log(Level.WARNING, "Recording stopped due to LOW MEMORY.");
            ConsentUtil.stopSensors(RecordingController.contextOf(controller));
            ConsentUtil.disableGestures(controller.getContext());
            // Unlike the pause and timeout paths, timers are not stopped and the session is not
            // cleared here.
            if (controller.recordingStarted) {
                controller.flushPending();
                RecordingState state = controller.getRecordingState();
                ConsentUtil.saveRecordingState(controller.getContext(), state);
                RecordingController.saveState(controller, state);
                controller.finishStop();
            } else {
                ConsentUtil.logNotRecording(controller.getContext());
            }
        }
    }
}
