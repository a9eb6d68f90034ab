// Stand-in for the UserExperior SDK's session start after consent: restarts recording.
package app.tracking;

public final class SessionRunnable implements Runnable {
    public final RecordingController controller;

    public SessionRunnable(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        RecordingController.restart(controller);
    }
}
