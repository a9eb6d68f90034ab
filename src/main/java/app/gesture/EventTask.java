/*
 * Reports one input event of a given gesture type to the recording controller, tagged with a
 * screen name and the object name that WindowCallback resolves. It clears the shared static
 * objectName, asks the callback to fill it through updateObjectName, records the event, and then
 * clears objectName and the callback's eventConsumed flag so the next event starts fresh. Any
 * exception is logged and swallowed.
 */
package app.gesture;

import android.view.InputEvent;
import android.view.KeyEvent;

import app.tracking.RecordingController;

import com.userexperior.models.recording.WindowCallback;

import app.events.EventInfo;
import app.util.StringUtils;
import app.support.UELog;

import java.util.logging.Level;

public final class EventTask implements Runnable {
    private final WindowCallback callback;

    public EventTask(WindowCallback callback, GestureType eventType, InputEvent event) {
        this.callback = callback;
        this.eventType = eventType;
        this.event = event;
    }

    private final InputEvent event;
    private final GestureType eventType;

    @Override
    public void run() {
        try {
            String currentScreen = ActivityTracker.currentScreen;
            // The name is cleared before updateObjectName, so a name left from an earlier event
            // cannot be attached to this one.
            WindowCallback.objectName = "";
            callback.updateObjectName();
            // ActivityTracker's static screen takes precedence, and the callback's own screenName
            // is used only when it is null.
            String screenName = currentScreen != null ? currentScreen : callback.screenName;
            new StringBuilder("objectName: ").append(WindowCallback.objectName).append(" type: ").append(eventType.toString());
            RecordingController recorder = (RecordingController) callback.recordingSink;
            // The second EventInfo argument is true for every non-key event; for a KeyEvent it is
            // true only when the callback has not marked the event consumed.
            recorder.recordEvent(eventType, screenName, event, new EventInfo(WindowCallback.objectName, !(event instanceof KeyEvent) || !callback.eventConsumed));
            WindowCallback.objectName = "";
            callback.eventConsumed = false;
        } catch (Exception e) {
            UELog.logger.log(Level.SEVERE, StringUtils.appendException(e, new StringBuilder("ex : WC - notifyEventAndResetObjectName : ")));
            e.printStackTrace();
        }
    }
}
