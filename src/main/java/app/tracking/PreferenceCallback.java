/*
 * Receives a config payload. It records the current wall-clock time in private preferences under
 * "lcha", then hands the payload to a CallbackPayloadTask on the controller's handler.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import app.support.ResultCallback;
import app.support.UELog;

import java.util.logging.Level;

public final class PreferenceCallback implements ResultCallback {
    public final RecordingController controller;

    public PreferenceCallback(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(Object payload) {
        // The payload must be a String; any other type throws ClassCastException before the
        // timestamp is stored.
        String configPayload = (String) payload;
        Context context = RecordingController.contextOf(controller);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getSharedPreferences("UserExperior", Context.MODE_PRIVATE).edit();
        editor.putLong("lcha", now);
        editor.apply();
        UELog.logger.log(Level.INFO, "cuh");
        // Without a handler the timestamp is still saved, but the payload is dropped.
        if (controller.handler != null) {
            controller.handler.post(new CallbackPayloadTask(this, configPayload));
        }
    }
}
