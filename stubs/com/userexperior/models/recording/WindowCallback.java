// Stand-in for the UserExperior SDK's window callback: holds the touch state that the app.gesture
// tasks read and reset. It does not wrap a window.
package com.userexperior.models.recording;

import android.view.MotionEvent;
import android.view.View;

import app.gesture.GestureType;

public class WindowCallback {
    public static final String TAG = "WindowCallback";
    /** Name of the object the last event hit; "" when none. */
    public static String objectName = "";
    public static boolean tapDetected;
    public static View tapTarget;
    public static boolean swipeInProgress;
    public static MotionEvent swipeStart;
    public static MotionEvent swipeEnd;
    /** Type of the last gesture passed to onGesture. */
    public static GestureType lastGesture;

    /** The recording controller events go to. */
    public final Object recordingSink;
    /** Screen events fall back to when no current screen is known. */
    public final String screenName;
    public final TouchTracker touchTracker = new TouchTracker();
    public boolean eventConsumed;

    public WindowCallback(Object recordingSink, String screenName) {
        this.recordingSink = recordingSink;
        this.screenName = screenName;
    }

    /** Keeps the type of the gesture just detected. */
    public static void onGesture(GestureType gestureType, MotionEvent event) {
        lastGesture = gestureType;
    }

    /** Names the object from the tapped view's class, when there is one. */
    public void updateObjectName() {
        if (tapTarget != null) {
            objectName = tapTarget.getClass().getSimpleName();
        }
    }

    /** Holds the last touch event seen. */
    public static final class TouchTracker {
        public MotionEvent lastEvent;
    }
}
