/*
 * Records a completed swipe from its start and end MotionEvents on the current screen, falling
 * back to the callback's screenName. It first clears WindowCallback's static swipe state, namely
 * the in-progress flag and the stored start and end events, so a new swipe can begin. It then
 * hands both events to the recording controller.
 */
package app.gesture;

import android.view.MotionEvent;

import app.tracking.RecordingController;

import com.userexperior.models.recording.WindowCallback;

import app.util.StringUtils;
import app.support.UELog;

import java.util.logging.Level;

public final class SwipeTask implements Runnable {
    private final WindowCallback callback;
    private final MotionEvent startEvent;
    private final MotionEvent endEvent;

    public SwipeTask(WindowCallback callback, MotionEvent startEvent, MotionEvent endEvent) {
        this.callback = callback;
        this.startEvent = startEvent;
        this.endEvent = endEvent;
    }

    @Override
    public void run() {
        try {
            String currentScreen = ActivityTracker.currentScreen;
            // The swipe state is reset before recording, so it is cleared even if recordSwipe
            // throws.
            WindowCallback.swipeInProgress = false;
            WindowCallback.swipeStart = null;
            WindowCallback.swipeEnd = null;
            ((RecordingController) callback.recordingSink).recordSwipe(GestureType.SWIPE,
                    currentScreen != null ? currentScreen : callback.screenName,
                    startEvent, endEvent);
        }
        catch (Exception e) {
            UELog.logger.log(Level.SEVERE, StringUtils.appendException(e, new StringBuilder("ex : WC - onFl : ")));
            e.printStackTrace();
        }
    }
}
