/*
 * Stops recording after an idle timeout. It sets the controller's idleTimedOut flag before calling
 * stopRecording with reason code 1.
 */
package app.tracking;

import app.support.UELog;

import java.util.logging.Level;

public final class IdleTimeoutTask implements Runnable {
    public final RecordingController controller;

    public IdleTimeoutTask(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        UELog.logger.log(Level.INFO, "idle time out");
        controller.idleTimedOut = true;
        RecordingController.stopRecording(controller, 1);
    }
}
