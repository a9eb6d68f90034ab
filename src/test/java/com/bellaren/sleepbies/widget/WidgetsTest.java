/*
 * Robolectric tests of the custom widgets: the press spring on the intro gallery tile and the pay
 * option button, images kept square at their width, category height capped at half the screen
 * width, the quote text, and where the intro carousel starts. The spring check pauses the
 * choreographer so animation frames run only as the main looper's clock is advanced in 16 ms
 * steps, which makes the scale at each point predictable. The two screen tests install the host
 * before building their activity; the other widgets are built on the application or a plain
 * Activity.
 */
package com.bellaren.sleepbies.widget;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.sleepbies.Host;
import com.bellaren.sleepbies.R;
import com.bellaren.sleepbies.ui.IntroActivity;
import com.bellaren.sleepbies.ui.TrailActivity;
import com.facebook.rebound.Spring;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * The test application, used as host target and as the context for widgets built without an
     * activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** With the choreographer paused, each advance of the clock runs one frame. */
    private static void frames(int ms) {
        // Advances in 16 ms steps until ms is reached: 40 gives three steps (48 ms), 1000 gives 63
        // steps (1008 ms).
        for (int t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static void touch(View view, int action) {
        // Down time and event time are the same instant; point (5, 5) lies inside the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    /** Press: the scale springs from 1.0 towards 0.95; release: from 0.95 back to exactly 1.0. */
    private static void assertPressSprings(View view, Spring spring, int release) {
        ShadowChoreographer.setPaused(true); // frames run only as the clock advances
        touch(view, MotionEvent.ACTION_DOWN);
        // After about 48 ms the target is 0.95 while the scale is only part of the way there; the
        // lower bound of 0.85 leaves room for the spring to overshoot.
        frames(40);
        assertEquals(0.95, spring.getEndValue(), 0);
        assertTrue(view.getScaleX() < 0.99f && view.getScaleX() > 0.85f);
        assertEquals(view.getScaleX(), view.getScaleY(), 0);
        // On release the scale sits at exactly 0.95 before any frame runs, with the target already
        // 1.0; about a second of frames then brings both axes to exactly 1.
        touch(view, release);
        assertEquals(1.0, spring.getEndValue(), 0);
        assertEquals(0.95f, view.getScaleX(), 1e-6f);
        frames(1000);
        assertEquals(1f, view.getScaleX(), 0);
        assertEquals(1f, view.getScaleY(), 0);
    }

    @Test
    public void introGalleryTileSpringsCardsSquareQuoteShownCarouselScrolled() {
        Host.install(app);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Idling lets the RecyclerView lay out its children so getChildAt(0) is the first shown
        // item.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView gallery = intro.findViewById(R.id.recyclerView);
        SoundGalleryView tile = gallery.getChildAt(0).findViewById(R.id.soundGallery);
        // The gallery tile is released with a cancel, the pay option with an up event, so both
        // release paths are covered.
        assertPressSprings(tile, tile.spring, MotionEvent.ACTION_CANCEL);

        ImageCardView card = intro.findViewById(R.id.driftAsleepImageView);
        ViewGroup.LayoutParams image = card.findViewById(R.id.imageView).getLayoutParams();
        // The image side is the card's width less the intro gallery padding, and width and height
        // must both equal it.
        int side = card.getWidth() - intro.getResources().getDimensionPixelSize(R.dimen.intro_gallery_padding);
        assertTrue(side > 0);
        assertEquals(side, image.width);
        assertEquals(side, image.height);

        ViewGroup column = (ViewGroup) card.getParent();
        QuoteView quote = null;
        // Takes the last QuoteView among the card's siblings in its parent column.
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof QuoteView) {
                quote = (QuoteView) column.getChildAt(i);
            }
        }
        assertEquals(intro.getString(R.string.intro_quote),
                ((TextView) quote.findViewById(R.id.quoteTextView)).getText().toString());

        RecyclerView carousel = intro.findViewById(R.id.carouselRecyclerView);
        assertTrue(carousel.getLayoutManager() instanceof InfiniteScrollLinearLayoutManager);
        // The carousel's first fully visible item is position 2 once the intro screen is laid out.
        assertEquals(2, ((LinearLayoutManager) carousel.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void payOptionButtonSpringsOnTrialScreen() {
        Host.install(app);
        TrailActivity trail = Robolectric.buildActivity(TrailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PayOptionButton monthly = trail.findViewById(R.id.monthlyButton);
        assertPressSprings(monthly, monthly.spring, MotionEvent.ACTION_UP);
    }

    @Test
    public void categoryHeightCappedAtHalfScreenWidth() {
        // Half the system display width is the cap: a width of half + 100 still gives height half,
        // while half − 20 gives height equal to that width.
        int half = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
        CategoryView view = new CategoryView(app);
        view.measure(makeMeasureSpec(half + 100, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        assertEquals(half, view.getMeasuredHeight());
        view.measure(makeMeasureSpec(half - 20, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        assertEquals(half - 20, view.getMeasuredHeight());
    }

    @Test
    public void soundTileImageKeptSquareAtItsWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SoundView view = new SoundView(activity);
        activity.setContentView(view);
        // Idling runs the layout pass so the view has a width the image can be matched to.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup.LayoutParams image = view.findViewById(R.id.imageView).getLayoutParams();
        assertTrue(view.getWidth() > 0);
        assertEquals(view.getWidth(), image.width);
        assertEquals(view.getWidth(), image.height);
    }

    @Test
    public void quoteViewEmptyWithoutAttribute() {
        // Built with no attributes, so no quote text is set and the view shows an empty string.
        QuoteView view = new QuoteView(app);
        assertEquals("", ((TextView) view.findViewById(R.id.quoteTextView)).getText().toString());
    }
}
