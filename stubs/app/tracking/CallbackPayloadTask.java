// Stand-in for the UserExperior SDK's config payload handling: keeps the payload on the controller.
package app.tracking;

public final class CallbackPayloadTask implements Runnable {
    public final PreferenceCallback callback;
    public final String payload;

    public CallbackPayloadTask(PreferenceCallback callback, String payload) {
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        callback.controller.configPayload = payload;
    }
}
