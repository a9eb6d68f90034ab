/*
 * Bundles what listening for the close-system-dialogs broadcast needs: the context, a filter for
 * that action, the receiver and the callback the receiver forwards to. stopWatching unregisters
 * any set receiver and clears the field.
 */
package app.support;

import android.content.Context;
import android.content.IntentFilter;

import app.events.DialogCallback;

public final class SystemDialogWatcher {
    /**
     * Static, so all instances share it; each new CloseDialogsReceiver sets it to false.
     */
    public static boolean receiverRegistered = false;
    public DialogCallback callback;
    public Context context;
    public IntentFilter filter;
    public CloseDialogsReceiver receiver;

    public SystemDialogWatcher(Context context) {
        this.context = context;
        this.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    public static void stopWatching(SystemDialogWatcher systemDialogWatcher) {
        CloseDialogsReceiver closeDialogsReceiver = systemDialogWatcher.receiver;
        if (closeDialogsReceiver != null) {
            systemDialogWatcher.context.unregisterReceiver(closeDialogsReceiver);
        }
        // Cleared on every call, so calling stopWatching again finds null and skips unregistering.
        systemDialogWatcher.receiver = null;
    }
}
