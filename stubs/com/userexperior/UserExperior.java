// Stand-in for the UserExperior SDK's entry point: keeps the context and app key and starts the
// local recording controller. Nothing is uploaded.
package com.userexperior;

import android.content.Context;

import app.tracking.RecordingController;

public final class UserExperior {
    /** Context given to startRecording. */
    public static Context ueContext;
    /** App key given to startRecording. */
    public static String appKey;
    /** True once the user has opted out. */
    public static boolean optedOut;

    /**
     * Keeps the context and key, then starts a new controller that getInstance returns.
     */
    public static void startRecording(Context context, String key) {
        ueContext = context;
        appKey = key;
        RecordingController.startRecording(context, key);
    }

    /**
     * Marks the user as opted out and ends a running recording.
     */
    public static void optOut() {
        optedOut = true;
        RecordingController controller = RecordingController.getInstance();
        if (controller != null) {
            controller.finishStop();
        }
    }

    public static Context getUeContext() {
        return ueContext;
    }
}
