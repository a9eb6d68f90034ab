/*
 * Turns the controller's tracking back on; the event tasks turn it off.
 */
package app.tracking;

public final class ResumeTask implements Runnable {
    public final RecordingController controller;

    public ResumeTask(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.setTracking(true);
    }
}
