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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        analytics = instance;
        UserExperior.startRecording(getApplicationContext(), "YOUR_USEREXPERIOR_APP_KEY");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Timer("SettingUp", false).schedule(new SplashTimerTask(this), 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
}
