/*
 * Runs when the splash timer fires. It records whether the user is billed as an analytics user
 * property, then opens HomeActivity for billed users or IntroActivity otherwise, and finishes the
 * splash activity.
 */
package app.alarm;

import android.content.Intent;

import app.prefs.PrefsStore;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bellaren.sleepbies.ui.HomeActivity;
import com.bellaren.sleepbies.ui.IntroActivity;
import com.bellaren.sleepbies.ui.SplashActivity;

import java.util.TimerTask;

public final class SplashTimerTask extends TimerTask {
    public void run() {
        String s;
        FirebaseAnalytics analytics;
        if (PrefsStore.instance.isBilled()) {
            analytics = splashActivity.analytics;
            s = "yes";
        } else {
            analytics = splashActivity.analytics;
            s = "no";
        }
        analytics.setUserProperty("isBilled", s);
        // isBilled is read again here rather than reused from the first check, so the property and
        // the destination agree only if both reads return the same value.
        splashActivity.startActivity(new Intent(splashActivity, (!PrefsStore.instance.isBilled()) ? IntroActivity.class : HomeActivity.class));
        splashActivity.finish();
    }

    public SplashTimerTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    public final SplashActivity splashActivity;
}
