/*
 * Application class that installs multidex support as soon as a base context is attached and
 * publishes itself through the static instance field. On create it initialises the shared
 * PrefsStore and registers an ActivityTracker for activity lifecycle callbacks.
 * Companion.getCurrentActivity reads the tracker's currentActivity through that static instance.
 */
package com.bellaren.sleepbies;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.ActivityTracker;
import app.prefs.PrefsStore;

public final class AppController extends MultiDexApplication {
    public static AppController instance;
    public static final Companion Companion = new Companion();
    public final ActivityTracker activityTracker;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    public final ActivityTracker getActivityTracker() {
        return this.activityTracker;
    }

    public AppController() {
        // The framework constructs the Application before attachBaseContext and onCreate, so
        // instance is set before either of them runs.
        instance = this;
        this.activityTracker = new ActivityTracker();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsStore.instance.init(this);
        registerActivityLifecycleCallbacks(this.activityTracker);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Activity getCurrentActivity() {
            AppController appController = AppController.instance;
            if (appController == null) {
                // Called before any AppController exists, this throws instead of returning null.
                throw new NullPointerException();
            }
            return appController.getActivityTracker().currentActivity;
        }
    }
}
