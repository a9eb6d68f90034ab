// Stand-in for the UserExperior SDK's recorded event: what was done, where and when.
package app.model;

import android.view.MotionEvent;

import app.events.EventInfo;
import app.gesture.EventSource;
import app.gesture.GestureType;

public final class RecordedEvent {
    public final EventSource source;
    public final GestureType gestureType;
    /** Extra detail; null for touch events. */
    public final String detail;
    public final MotionEvent startEvent;
    public final MotionEvent endEvent;
    public final String screenName;
    public final long timestamp;
    /** Object info of an input event; null when not given. */
    public EventInfo info;

    public RecordedEvent(EventSource source, GestureType gestureType, String detail, String screenName, long timestamp) {
        this.source = source;
        this.gestureType = gestureType;
        this.detail = detail;
        this.startEvent = null;
        this.endEvent = null;
        this.screenName = screenName;
        this.timestamp = timestamp;
    }

    public RecordedEvent(EventSource source, GestureType gestureType, MotionEvent startEvent, MotionEvent endEvent,
                         String screenName, long timestamp) {
        this.source = source;
        this.gestureType = gestureType;
        this.detail = null;
        this.startEvent = startEvent;
        this.endEvent = endEvent;
        this.screenName = screenName;
        this.timestamp = timestamp;
    }
}
