/*
 * Runs the app's real launch path under Robolectric and checks that a fresh install lands on
 * IntroActivity. The test waits in real time for the splash timer to record a started intent. It
 * then builds whatever activity that intent names and walks the decor view to print each visible,
 * non-empty text before asserting the class. collectTexts visits views depth first, so the texts
 * print in layout order.
 */
package com.bellaren.sleepbies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellaren.sleepbies.ui.IntroActivity;
import com.bellaren.sleepbies.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host as Android would: the application from the manifest, the launcher
 * activity, its splash timer, then the screen it opens. Prints that screen and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startsAtTheIntroOnAFreshInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.install(app);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Polls every 50 ms for up to 5 s, because the splash opens the next screen from its own
        // thread.
        Intent next = null;
        for (int waited = 0; next == null && waited < 5000; waited += 50) {
            Thread.sleep(50);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash timer opened no screen", next);
        // The class is loaded from the intent rather than assumed, so the printout shows the real
        // destination even when the final assertion fails.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, next).setup().get();

        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        System.out.println("Showing " + shown.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertEquals(IntroActivity.class, shown.getClass());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only each view's own visibility is read, so a visible text inside a hidden parent is
        // still collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
