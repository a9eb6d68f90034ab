/*
 * Remembers the most recently seen activity in currentActivity by recording it on the create,
 * start, resume and pause callbacks. It only receives these calls while registered as lifecycle
 * callbacks on the Application.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.currentActivity = activity;
    }

    public final void onActivityDestroyed(Activity activity) {
        // The field is cleared only when the destroyed activity is the tracked one, so an older
        // activity being destroyed after a newer one started keeps the newer reference.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    public final void onActivityPaused(Activity activity) {
        this.currentActivity = activity;
    }

    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    public final void onActivityStopped(Activity activity) {
    }
}
