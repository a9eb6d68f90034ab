/*
 * Checks what SplashActivity does on launch: which screen it opens, the isBilled user property it
 * records and the RecordingController it starts. launch waits out the splash's background timer in
 * real time. It hands the activity back through a one-element array because its return value is
 * the opened intent. The fresh-install test needs PrefsStore to hold no billed flag;
 * billedUserGoesHome sets the flag before launching.
 */
package com.bellaren.sleepbies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bellaren.sleepbies.ui.HomeActivity;
import com.bellaren.sleepbies.ui.IntroActivity;
import com.bellaren.sleepbies.ui.SplashActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PrefsStore;
import app.tracking.RecordingController;

/** The splash records the billing property, starts recording and routes on the stored flag. */
@RunWith(RobolectricTestRunner.class)
public class SplashRouteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches the splash, waits for its 500 ms timer thread and returns the screen it opened. */
    private Intent launch(Activity[] splash) throws InterruptedException {
        Host.install(app);
        // Clears earlier user properties, so the assertions read only what this launch records.
        FirebaseAnalytics.getInstance(app).userProperties.clear();
        splash[0] = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // The timer thread opens the next screen, then finishes the splash: wait for both.
        for (int waited = 0; (next == null || !splash[0].isFinishing()) && waited < 5000; waited += 20) {
            Thread.sleep(20);
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        assertNotNull("the splash opened no screen", next);
        assertTrue(splash[0].isFinishing());
        return next;
    }

    @Test
    public void freshInstallGoesToTheIntro() throws Exception {
        // Kept to prove the splash makes a new controller rather than reusing this one.
        RecordingController before = RecordingController.getInstance();
        Activity[] splash = new Activity[1];
        Intent next = launch(splash);
        assertSame(splash[0], AppController.Companion.getCurrentActivity());
        RecordingController started = RecordingController.getInstance();
        assertNotSame(before, started);
        assertTrue(started.recordingStarted);
        assertEquals("no", FirebaseAnalytics.getInstance(app).userProperties.get("isBilled"));
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // Building the intro from the recorded intent must make it AppController's current
        // activity, as the splash was before it.
        Activity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        assertSame(intro, AppController.Companion.getCurrentActivity());
    }

    @Test
    public void billedUserGoesHome() throws Exception {
        // With the flag set before launch, the splash must record "yes" and route to HomeActivity.
        PrefsStore.instance.setBilled(true);
        Intent next = launch(new Activity[1]);
        assertEquals("yes", FirebaseAnalytics.getInstance(app).userProperties.get("isBilled"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
