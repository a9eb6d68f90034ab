/*
 * Reloads health data from ConsentUtil using the controller's context and passes it to the
 * controller's recordHealth with false. It logs "nhc" afterwards.
 */
package app.tracking;

import app.model.HealthData;
import app.support.ConsentUtil;
import app.support.UELog;

import java.util.logging.Level;

public final class RefreshHealthTask implements Runnable {
    public final RecordingController controller;

    public RefreshHealthTask(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        HealthData refreshed = ConsentUtil.loadHealthData(RecordingController.contextOf(controller));
        RecordingController.recordHealth(controller, refreshed, false);
        UELog.logger.log(Level.INFO, "nhc");
    }
}
