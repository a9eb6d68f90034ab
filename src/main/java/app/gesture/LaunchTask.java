/*
 * Records how long the app or a screen took to launch, then refreshes consent state. The launch
 * screen is the activity's simple class name, or APPLICATION when no activity is given. The
 * elapsed milliseconds, cast to int, go to the tracker's recording controller. The static start
 * times on ActivityTracker are shared with other code and are zeroed afterwards, so a later run
 * does not measure from them again.
 */
package app.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.tracking.RecordingController;

import com.userexperior.UserExperior;

import net.jalvovia.FileUtils;
import app.support.ConsentUtil;

import java.util.concurrent.TimeUnit;

public final class LaunchTask implements Runnable {
    private final Activity activity;
    private final ActivityTracker tracker;

    public LaunchTask(ActivityTracker tracker, Activity activity) {
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context;
        if (activity != null) {
            ActivityTracker.launchScreen = activity.getClass().getSimpleName();
            context = activity.getApplicationContext();
        } else {
            // With no activity there is no application context to take, so the library's global
            // context is used instead.
            ActivityTracker.launchScreen = "APPLICATION";
            context = UserExperior.getUeContext();
        }

        // A missing timeAtAppLaunch reads as 0, which means unset.
        SharedPreferences sharedPrefs = context.getSharedPreferences("UserExperior", Context.MODE_PRIVATE);
        long timeAtAppLaunch = sharedPrefs.getLong("timeAtAppLaunch", 0);

        // Measure from the most specific start time that is set
        if (ActivityTracker.screenStartTime != 0) {
            ((RecordingController) tracker.recorder).recordLaunch(ActivityTracker.launchScreen,
                (int) FileUtils.durationBetween(ActivityTracker.screenStartTime, System.currentTimeMillis(), TimeUnit.MILLISECONDS));
        } else {
            // If the screen start time is unset, the process-level start time is used, then the
            // persisted timestamp. If all three are 0, no launch is recorded. For example,
            // appStartTime 1000 and a current time of 1450 records 450 ms.
            if (ActivityTracker.appStartTime != 0) {
                ((RecordingController) tracker.recorder).recordLaunch(ActivityTracker.launchScreen,
                    (int) FileUtils.durationBetween(ActivityTracker.appStartTime, System.currentTimeMillis(), TimeUnit.MILLISECONDS));
            } else {
                if (timeAtAppLaunch != 0) {
                    ((RecordingController) tracker.recorder).recordLaunch(
                        ActivityTracker.launchScreen, (int) FileUtils.durationBetween(timeAtAppLaunch,
                                System.currentTimeMillis(), TimeUnit.MILLISECONDS));
                }
            }
        }
        // Both start times are cleared even when nothing was recorded, so a later run cannot reuse
        // a stale start time.
        ActivityTracker.screenStartTime = 0;
        ActivityTracker.appStartTime = 0;

        // Consent is updated through the global context, not the activity-derived one chosen
        // above.
        ConsentUtil.updateConsent(UserExperior.getUeContext());
    }
}
