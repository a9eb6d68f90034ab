/*
 * Reports an activity name to the recording service, but only when recording has started and the
 * controller holds a service instance. The call itself goes to a static method.
 */
package app.tracking;

public final class ReportActivityTask implements Runnable {
    public final RecordingController controller;
    public final String activityName;

    public ReportActivityTask(RecordingController controller, String activityName) {
        this.controller = controller;
        this.activityName = activityName;
    }

    @Override
    public final void run() {
        if (controller.recordingStarted) {
            if (controller.recordingService != null) {
                RecordingService.reportActivity(activityName);
            }
        }
    }
}
