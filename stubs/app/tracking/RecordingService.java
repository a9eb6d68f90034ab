// Stand-in for the UserExperior SDK's recording service: a plain object (not an Android service)
// that tracks the foreground activity and watches for the home button.
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import app.gesture.ActivityTracker;
import app.listener.SensorListener;
import app.support.CloseDialogsReceiver;
import app.support.SystemDialogWatcher;

public final class RecordingService {
    /** Last activity set; null when none. */
    public static Activity foregroundComponent;
    /** Wall time of the last reported screen change; 0 when none is pending. */
    public static long screenChangeTime;
    public static SensorListener sensorListener;
    public static TelephonyManager telephonyManager;
    public static long lastSensorTime;
    public static String appKey;
    /** Watcher of the last service created. */
    public static SystemDialogWatcher dialogWatcher;

    public RecordingController controller;
    public Context context;

    public RecordingService(RecordingController controller) {
        this.controller = controller;
        this.context = controller.context;
        dialogWatcher = new SystemDialogWatcher(context);
        dialogWatcher.callback = new HomeButtonListener(this);
    }

    /**
     * Registers a receiver for CLOSE_SYSTEM_DIALOGS so a home key press reaches HomeButtonListener.
     */
    public void startWatching() {
        CloseDialogsReceiver receiver = new CloseDialogsReceiver(dialogWatcher, dialogWatcher);
        dialogWatcher.receiver = receiver;
        context.registerReceiver(receiver, dialogWatcher.filter);
        SystemDialogWatcher.receiverRegistered = true;
    }

    /** Runs StopListenerTask. */
    public void stop() {
        new StopListenerTask(this).run();
    }

    /** Stops watching for the home button. */
    public static void unregisterListeners() {
        SystemDialogWatcher.stopWatching(dialogWatcher);
    }

    /** Makes name the current screen and notes when the screen changed. */
    public static void reportActivity(String name) {
        ActivityTracker.previousScreen = ActivityTracker.currentScreen;
        ActivityTracker.currentScreen = name;
        screenChangeTime = System.currentTimeMillis();
    }

    public void setLatestActivity(Activity activity) {
        foregroundComponent = activity;
    }
}
