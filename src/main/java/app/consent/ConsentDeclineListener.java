/*
 * Handles the negative button of the consent dialog: it stores that consent was answered, opts out
 * through UserExperior.optOut, then cancels the dialog and finishes the hosting activity.
 */
package app.consent;

import android.content.Context;
import android.content.DialogInterface;

import app.support.ConsentUtil;

import com.userexperior.UserExperior;
import com.userexperior.ui.UeConsentActivity;

public final class ConsentDeclineListener implements DialogInterface.OnClickListener {
    public final UeConsentActivity activity;
    public final Context context;

    public ConsentDeclineListener(UeConsentActivity ueConsentActivity, Context context) {
        this.activity = ueConsentActivity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // This runs first, as on the accept path, so both buttons leave the same answered mark.
        ConsentUtil.markConsentAnswered(this.context);
        UserExperior.optOut();
        dialogInterface.cancel();
        this.activity.finish();
    }
}
