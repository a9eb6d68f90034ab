/*
 * Shows the splash layout, starts Firebase Analytics and UserExperior recording, then hands off to
 * a SplashTimerTask that runs once, 500 ms later, on a named Timer thread.
 */
package com.bellaren.sleepbies.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.SplashTimerTask;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bellaren.sleepbies.R;
import com.userexperior.UserExperior;

import java.util.Timer;

public final class SplashActivity extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(this);
        UserExperior.startRecording(getApplicationContext(), "YOUR_USEREXPERIOR_APP_KEY");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Timer is non-daemon and onDestroy cancels it, so a task that has not yet run when
        // the activity is destroyed is dropped.
        timer = new Timer("SettingUp", false);
        timer.schedule(new SplashTimerTask(this), 500);
    }

    // Ends the timer's thread, which would otherwise outlive its single task.
    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
