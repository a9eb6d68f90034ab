/*
 * Records a single tap against the screen it most likely belongs to. Taps that land just after a
 * screen change are attributed to the previous screen. The tap is marked in WindowCallback's
 * static state, passed to onGesture, and recorded with the resolved object name. Then objectName
 * and eventConsumed are reset for the next event.
 */
package app.gesture;

import android.view.MotionEvent;

import app.tracking.RecordingController;
import app.tracking.RecordingService;

import com.userexperior.models.recording.WindowCallback;

import app.events.EventInfo;
import app.util.StringUtils;
import net.jalvovia.FileUtils;
import app.support.UELog;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class TapTask implements Runnable {
    private final MotionEvent event;
    private final WindowCallback callback;

    public TapTask(WindowCallback callback, MotionEvent event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            long currentTime = System.currentTimeMillis();
            String currentScreen = ActivityTracker.currentScreen;
            // screenChangeTime is consumed once: the first tap after it is set clears it, so only
            // that tap can be redirected.
            if (RecordingService.screenChangeTime != 0) {
                long timeInterval = FileUtils.durationBetween(RecordingService.screenChangeTime,
                        currentTime, TimeUnit.MILLISECONDS);
                RecordingService.screenChangeTime = 0;
                // A tap right after a screen change belongs to the previous screen
                if (timeInterval < 300) {
                    // A change at 10000 ms and a tap at 10250 ms gives 250, which is under 300, so
                    // previousScreen is used. A tap at 10300 keeps the current screen.
                    currentScreen = ActivityTracker.previousScreen;
                }
            }
            // previousScreen is cleared on every tap, so later taps cannot fall back to it. If it
            // was null, the callback's screenName is used when recording.
            ActivityTracker.previousScreen = null;
            WindowCallback.tapDetected = true;
            WindowCallback.tapTarget = null;
            WindowCallback.onGesture(GestureType.TAP, event);
            ((RecordingController) callback.recordingSink).recordEvent(GestureType.TAP,
                    currentScreen != null ? currentScreen : callback.screenName,
                    event, new EventInfo(WindowCallback.objectName, !callback.eventConsumed));
            WindowCallback.objectName = "";
            callback.eventConsumed = false;
        } catch (Exception e) {
            UELog.logger.log(Level.SEVERE, StringUtils.appendException(e, new StringBuilder("ex : WC - oSTapC : ")));
            e.printStackTrace();
        }
    }
}
