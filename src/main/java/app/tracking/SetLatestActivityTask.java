/*
 * Passes a given activity to the controller's recording service. A null activity is logged as a
 * warning and ignored, so the service keeps its previous activity. Nothing is done when there is
 * no service.
 */
package app.tracking;

import android.app.Activity;

import app.support.UELog;

import java.util.logging.Level;

public final class SetLatestActivityTask implements Runnable {
    public final RecordingController controller;
    public final Activity activity;

    public SetLatestActivityTask(RecordingController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void run() {
        new StringBuilder("setLatestActivity ").append(Thread.currentThread().getName());
        // This differs from ActivityWaitTimer, which does pass null through.
        if (activity == null) {
            UELog.logger.log(Level.WARNING, "latestActivity is null");
            return;
        }
        new StringBuilder("set latest activity called : ").append(activity.toString());
        if (controller.recordingService != null) {
            controller.recordingService.setLatestActivity(activity);
        }
    }
}
