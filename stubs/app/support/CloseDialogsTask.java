// Stand-in for the UserExperior SDK's system dialog check: reports a home key press to the
// callback and finishes the broadcast.
package app.support;

import android.content.BroadcastReceiver;
import android.os.AsyncTask;

import app.events.DialogCallback;

public final class CloseDialogsTask extends AsyncTask<String, Void, Void> {
    public final SystemDialogWatcher watcher;
    public final DialogCallback callback;
    public final BroadcastReceiver.PendingResult pendingResult;

    public CloseDialogsTask(SystemDialogWatcher watcher, DialogCallback callback, BroadcastReceiver.PendingResult pendingResult) {
        this.watcher = watcher;
        this.callback = callback;
        this.pendingResult = pendingResult;
    }

    /**
     * params holds the action, then the reason. The pending result is finished on every path.
     */
    @Override
    protected Void doInBackground(String... params) {
        try {
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(params[0]) && "homekey".equals(params[1])) {
                callback.onHomeButtonPressed();
            }
        } finally {
            pendingResult.finish();
        }
        return null;
    }
}
