/*
 * Handles the positive button of the consent dialog. It records that the consent question was
 * answered, posts a SessionRunnable built from the recording controller onto that controller's
 * handler, and then closes both the dialog and the consent activity.
 */
package app.consent;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import app.support.ConsentUtil;
import app.support.UELog;
import app.tracking.RecordingController;
import app.tracking.SessionRunnable;

import com.userexperior.ui.UeConsentActivity;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ConsentAcceptListener implements DialogInterface.OnClickListener {
    public final UeConsentActivity activity;
    public final Context context;

    public ConsentAcceptListener(UeConsentActivity ueConsentActivity, Context context) {
        this.activity = ueConsentActivity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The answer is stored before the controller lookup, so it is kept even when the
        // controller is missing and only the log entry is written.
        ConsentUtil.markConsentAnswered(this.context);
        RecordingController controller = RecordingController.getInstance();
        // A null instance leads to the SEVERE log below, while a null handler is skipped with no
        // log entry.
        if (controller != null) {
            Handler handler = controller.handler;
            if (handler != null) {
                handler.post(new SessionRunnable(controller));
            }
        } else {
            Logger logger = UELog.logger;
            Level level = Level.SEVERE;
            StringBuilder sb = new StringBuilder();
            sb.append("Can't c, ");
            sb.append("UE not initialized");
            sb.append("(EM)");
            logger.log(level, sb.toString());
        }
        // Cancel and finish run on every path, so the dialog and activity close whether or not the
        // runnable was posted.
        dialogInterface.cancel();
        this.activity.finish();
    }
}
