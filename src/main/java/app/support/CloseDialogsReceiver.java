/*
 * Receives close-system-dialogs broadcasts and hands each one to a CloseDialogsTask, together with
 * the watcher and its callback, so the work can finish after onReceive returns.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public final class CloseDialogsReceiver extends BroadcastReceiver {
    public final SystemDialogWatcher manager;
    /**
     * Held weakly so the receiver does not keep that watcher alive; the task can therefore be
     * given null.
     */
    public WeakReference<SystemDialogWatcher> managerRef;

    public CloseDialogsReceiver(SystemDialogWatcher systemDialogWatcher, SystemDialogWatcher watcherToReference) {
        super();
        this.manager = systemDialogWatcher;
        this.managerRef = new WeakReference<>(watcherToReference);
        // Building a receiver resets the shared static flag on SystemDialogWatcher to false.
        SystemDialogWatcher.receiverRegistered = false;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast open after onReceive returns; the pending result goes to the
        // task.
        PendingResult pendingResult = goAsync();
        String action = null;
        String reason = intent != null ? intent.getStringExtra("reason") : null;
        if (intent != null) {
            action = intent.getAction();
        }
        // The task gets a two-element array, action first and then reason; both are null when the
        // intent is null.
        new CloseDialogsTask(this.managerRef.get(), this.manager.callback, pendingResult).execute(new String[]{action, reason});
    }
}
