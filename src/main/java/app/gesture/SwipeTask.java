package app.gesture;

import android.view.MotionEvent;

import app.tracking.RecordingController;

import com.userexperior.models.recording.WindowCallback;

import app.util.StringUtils;
import app.support.UELog;

import java.util.logging.Level;

/**
 * Records a swipe from its start event to its end event.
 */
public final class SwipeTask implements Runnable {
    private final WindowCallback callback;
    private final MotionEvent event;
    private final MotionEvent secondEvent;

    public SwipeTask(WindowCallback callback, MotionEvent event1, MotionEvent event2) {
        this.callback = callback;
        this.event = event1;
        this.secondEvent = event2;
    }

    @Override
    public void run() {
        try {
            // Falls back to the callback's screen name when no current screen is known.
            String currentAppenderElementName = ActivityTracker.currentScreen;
            // Swipe state is cleared before recording, so it is reset even when recordSwipe
            // throws.
            WindowCallback.swipeInProgress = false;
            WindowCallback.swipeStart = null;
            WindowCallback.swipeEnd = null;
            ((RecordingController) callback.recordingSink).recordSwipe(GestureType.SWIPE,
                    currentAppenderElementName != null ? currentAppenderElementName : callback.screenName,
                    event, secondEvent);
        }
        catch (Exception e) {
            // Logged and swallowed, so the runnable never throws on its thread.
            UELog.logger.log(Level.SEVERE, StringUtils.appendException(e, new StringBuilder("ex : WC - onFl : ")));
            String s = WindowCallback.TAG;
            e.printStackTrace();
        }
    }
}
