/*
 * Shared helpers for Robolectric screen tests. Each action ends by idling the main looper, so the
 * callbacks a click or load posts have run before the caller asserts. item and tile need the list
 * to have been laid out already. awaitImage and frame move the looper's clock on, which idle alone
 * never does, so work posted with a delay only runs there.
 */
package com.bellaren.sleepbies;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test helpers for driving screens: taps, waits and reads. Supplies no host part. */
final class Screens {
    private Screens() {
    }

    static void idle() {
        // Runs only the tasks already due; delayed tasks wait until the clock is moved on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the next frame, where pending layout passes happen. */
    static void frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Item view at an adapter position (the list must have had its layout pass). */
    static View item(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item view at " + position, holder);
        return holder.itemView;
    }

    /** The tile inside a list item, which carries the item's click listener. */
    static View tile(RecyclerView list, int position) {
        // Assumes the item view is a ViewGroup whose first child is the tile.
        return ((ViewGroup) item(list, position)).getChildAt(0);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits for Picasso to deliver an image: its worker threads decode, and its batched delivery
     * waits on the clock, so the main looper's clock is moved on while waiting.
     */
    static void awaitImage(ImageView view) throws InterruptedException {
        // At most 200 rounds. That gives Picasso's threads about 2 s of real sleep and its delayed
        // delivery 50 s of looper time (200 × 250 ms).
        for (int i = 0; view.getDrawable() == null && i < 200; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no image loaded", view.getDrawable());
    }

    static Intent started(Activity activity) {
        // Pops the recorded intent, so a second call gets the next started activity or fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }
}
