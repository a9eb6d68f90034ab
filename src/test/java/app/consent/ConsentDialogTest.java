/*
 * Drives the consent screen's dialog through each answer and checks the effects every answer must
 * share: the dialog is cancelled and hidden, the activity finishes and consentAnswered is stored.
 * The tests then check what each answer did to the RecordingController from Sdk.start and to
 * UserExperior's opt-out flag.
 */
package app.consent;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.support.UELog;
import app.tracking.RecordingController;
import app.tracking.Sdk;

import com.bellaren.sleepbies.Host;
import com.userexperior.UserExperior;
import com.userexperior.ui.UeConsentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/** The consent dialog's two answers. */
@RunWith(RobolectricTestRunner.class)
public class ConsentDialogTest {
    private boolean cancelled;

    /** Opens the consent screen, clicks the button and returns the activity once it has run. */
    private UeConsentActivity answer(int button) {
        Host.install(RuntimeEnvironment.getApplication());
        UeConsentActivity activity = Robolectric.buildActivity(UeConsentActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        cancelled = false;
        // The listener is set after the dialog shows, so only a cancel caused by the click sets
        // the flag.
        dialog.setOnCancelListener(d -> cancelled = true);
        dialog.getButton(button).performClick();
        Sdk.idle();
        assertTrue("dialog cancelled", cancelled);
        assertFalse(dialog.isShowing());
        assertTrue("activity finished", activity.isFinishing());
        // consentAnswered is expected to be true after the negative answer as well as after the
        // positive one.
        assertTrue(Sdk.prefs().getBoolean("consentAnswered", false));
        return activity;
    }

    @Test
    public void acceptStartsTheSessionOnTheHandler() {
        RecordingController controller = Sdk.start();
        controller.finishStop();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue("session started", controller.recordingStarted && controller.recordingActive);
        assertFalse(UserExperior.optedOut);

        // No handler: nothing starts; no controller at all: the error is logged. Both still close.
        controller.finishStop();
        // With the handler cleared, the accept path still closes the dialog, but recordingStarted
        // stays false.
        controller.handler = null;
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(controller.recordingStarted);

        List<String> logged = new ArrayList<>();
        Handler sink = new Handler() {
            public void publish(LogRecord r) { logged.add(r.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        UELog.logger.addHandler(sink);
        // Clearing the static instance through reflection leaves the accept path with no
        // controller to use.
        ReflectionHelpers.setStaticField(RecordingController.class, "instance", null);
        try {
            answer(DialogInterface.BUTTON_POSITIVE);
        } finally {
            // The sink is removed even if the answer fails, so later tests do not collect into
            // this list.
            UELog.logger.removeHandler(sink);
        }
        // The logged messages serve as the failure text, so a miss shows what was logged instead.
        assertTrue(logged.toString(), logged.contains("Can't c, UE not initialized(EM)"));
    }

    @Test
    public void declineOptsOut() {
        RecordingController controller = Sdk.start();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(UserExperior.optedOut);
        assertFalse("recording ended", controller.recordingStarted);
    }
}
