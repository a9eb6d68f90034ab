// Stand-in for the UserExperior SDK's activity tracker: the screen names and start times the
// gesture tasks read, and the recorder and activity it tracks.
package app.gesture;

import android.app.Activity;

public final class ActivityTracker {
    /** Screen reported last; null when none. */
    public static String currentScreen;
    /** Screen before the last change; null when none. */
    public static String previousScreen;
    /** Screen name set by the app; null when not set. */
    public static String screenName;
    public static String launchScreen;
    /** Start times in wall-clock ms; 0 means unset. */
    public static long screenStartTime;
    public static long appStartTime;

    /** The recording controller. */
    public final Object recorder;
    public Activity activity;

    public ActivityTracker(Object recorder) {
        this.recorder = recorder;
    }

    public Activity getActivity() {
        return activity;
    }
}
