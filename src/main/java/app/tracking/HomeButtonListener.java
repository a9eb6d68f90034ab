/*
 * Turns a home-button press into a HOME_BUTTON_PRESSED gesture on the RecordingController
 * singleton, stamped with uptime.
 */
package app.tracking;

import android.os.SystemClock;

import app.events.DialogCallback;
import app.util.StringUtils;
import app.gesture.ActivityTracker;
import app.gesture.GestureType;
import app.support.UELog;

import java.util.logging.Level;

public final class HomeButtonListener implements DialogCallback {
    public final RecordingService controller;

    public HomeButtonListener(RecordingService controller) {
        this.controller = controller;
    }

    @Override
    public final void onHomeButtonPressed() {
        try {
            // The field named controller is a RecordingService. Its context is refreshed from its
            // own controller when one is set.
            if (controller.controller != null) {
                controller.context = controller.controller.context;
            }
            RecordingController instance = RecordingController.getInstance();
            // The label is chosen in this order: the tracker's screen name, then the foreground
            // component's simple class name, then "APPLICATION".
            String componentName = RecordingService.foregroundComponent != null
                    ? RecordingService.foregroundComponent.getClass().getSimpleName() : "APPLICATION";
            instance.recordGesture(
                    GestureType.HOME_BUTTON_PRESSED,
                    ActivityTracker.screenName != null ? ActivityTracker.screenName : componentName,
                    SystemClock.uptimeMillis());
        } catch (Exception e) {
            // Any exception is logged as a warning and not rethrown, so the dialog callback never
            // fails.
            UELog.logger.log(Level.WARNING, StringUtils.appendException(e, new StringBuilder("Error: HBP - ")));
        }
    }
}
