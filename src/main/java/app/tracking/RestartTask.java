/*
 * Restarts the controller on its queue. Any exception is caught, and only its message is put into
 * a StringBuilder that is then thrown away.
 */
package app.tracking;

public final class RestartTask implements Runnable {
    public final RecordingController controller;

    public RestartTask(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        try {
            RecordingController.restart(controller);
        } catch (Exception e) {
            new StringBuilder("ex = ").append(e.getMessage());
        }
    }
}
