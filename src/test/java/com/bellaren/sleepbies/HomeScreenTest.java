/*
 * Builds HomeActivity with Robolectric, taps its views through the Screens helpers, and checks the
 * page shown, the lists, the toolbar title and icon, and the intent each tap starts. Host.install
 * sets up the application before each test, and the categories, sounds, favourites and lock states
 * the tests expect come from that setup. open() must run before any helper that reads home or
 * toolbar. Tests that change PrefsStore do so before open(), so the activity reads the values when
 * it is created. Intents are read one at a time with Screens.started, in the order the taps were
 * made.
 */
package com.bellaren.sleepbies;

import static com.bellaren.sleepbies.Screens.item;
import static com.bellaren.sleepbies.Screens.started;
import static com.bellaren.sleepbies.Screens.tap;
import static com.bellaren.sleepbies.Screens.text;
import static com.bellaren.sleepbies.Screens.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.bellaren.sleepbies.ui.HomeActivity;
import com.bellaren.sleepbies.ui.PlayerActivity;
import com.bellaren.sleepbies.ui.TrailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.db.DatabaseHelper;
import app.prefs.PrefsStore;

/** The home screen, its pages and what their taps open. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can replay the lifecycle and see the screens reload.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private Toolbar toolbar;

    @Before
    public void start() {
        Host.install(app);
    }

    private void open() {
        // setup() takes the activity through create, start and resume; the idle then lets posted
        // loading work finish.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        toolbar = home.findViewById(R.id.toolBar);
        Screens.idle();
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    private MenuItem playerItem() {
        return toolbar.getMenu().findItem(R.id.player);
    }

    /**
     * Stores the playing state first and then sends the update broadcast, so the receiver reads
     * the new value.
     */
    private void broadcastState(int state) {
        PrefsStore.instance.setSoundIsPlaying(state);
        app.sendBroadcast(new Intent("action.update.sound"));
        Screens.idle();
    }

    private RecyclerView favourites() {
        tap(home.findViewById(R.id.favourites));
        return list(R.id.favorites_view);
    }

    private String startedScreen() {
        return started(home).getComponent().getClassName();
    }

    /** Opens the category at a grid position and returns its sounds list. */
    private RecyclerView openCategory(int position) {
        RecyclerView categories = list(R.id.categories_view);
        categories.scrollToPosition(position);
        Screens.frame();
        tap(tile(categories, position));
        return list(R.id.sounds_view);
    }

    /**
     * Returns the first ImageButton among the toolbar's children, taken as its up button, or null
     * if there is none.
     */
    private ImageButton upButton() {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void homeKeepsPagesAndTabsInStepAndOpensThePlayer() {
        // A playing state of 2 and a sound id of 4 are set before opening, so the toolbar's player
        // action has a sound to open.
        PrefsStore.instance.setSoundIsPlaying(2);
        PrefsStore.instance.setSoundIsPlayingId(4);
        open();
        assertEquals("Baby Sleep Sounds", toolbar.getTitle().toString());
        ViewPager pager = home.findViewById(R.id.viewPager);
        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigationView);
        // Both directions stay in step: the more tab moves the pager to page 2, and moving the
        // pager to page 1 selects the favourites tab.
        tap(tabs.findViewById(R.id.more));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        Screens.idle();
        assertEquals(R.id.favourites, tabs.getSelectedItemId());

        tap(toolbar.findViewById(R.id.player));
        Intent player = started(home);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player intent carries the sound id stored in PrefsStore.
        assertEquals(4, player.getIntExtra("sound.id.extra", -1));
    }

    @Test
    public void playerIconFollowsEachBroadcastState() {
        open();
        // With no state broadcast yet there is no player item; state 3 gives an animated icon, 2 a
        // still one, and 1 removes the item.
        assertNull(playerItem());
        broadcastState(3);
        assertTrue(playerItem().getIcon() instanceof AnimatedVectorDrawableCompat);
        broadcastState(2);
        Drawable still = playerItem().getIcon();
        assertNotNull(still);
        assertFalse(still instanceof AnimatedVectorDrawableCompat);
        broadcastState(1);
        assertNull(playerItem());
    }

    @Test
    public void categoryTapShowsItsSoundsAndBackReturns() {
        open();
        RecyclerView categories = list(R.id.categories_view);
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("Noise", text(item(categories, 0), R.id.labelView));
        // The first category, the one marked to span, takes twice the width of the next tile.
        assertEquals(2 * item(categories, 1).getWidth(), item(categories, 0).getWidth());

        RecyclerView sounds = openCategory(1);
        assertEquals("Nature", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(2, sounds.getAdapter().getItemCount());
        assertEquals("Rain", text(item(sounds, 0), R.id.labelView));
        // Back from a category's sounds goes to the category grid, restoring the main title and
        // removing the up icon.
        home.onBackPressed();
        Screens.idle();
        assertNull(list(R.id.sounds_view));
        assertEquals("Baby Sleep Sounds", toolbar.getTitle().toString());
        assertNull(toolbar.getNavigationIcon());

        // The category at position 3 has no sounds; the up button also returns, and a back press
        // from the top level finishes the activity.
        openCategory(3);
        assertEquals("Lullabies", toolbar.getTitle().toString());
        assertEquals(0, list(R.id.sounds_view).getAdapter().getItemCount());
        tap(upButton());
        assertNull(list(R.id.sounds_view));
        assertEquals("Baby Sleep Sounds", toolbar.getTitle().toString());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void unlockedSoundOpensThePlayerAndLockedOneTheTrial() {
        open();
        RecyclerView sounds = openCategory(2);
        // On the unbilled path the first sound is unlocked and the second locked: the unlocked one
        // opens PlayerActivity with id 5 and its title key, and the locked one opens TrailActivity
        // with id 6.
        assertEquals(View.GONE, item(sounds, 0).findViewById(R.id.lockView).getVisibility());
        assertEquals(View.VISIBLE, item(sounds, 1).findViewById(R.id.lockView).getVisibility());
        tap(tile(sounds, 0));
        Intent player = started(home);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(5, player.getIntExtra("sound.id.extra", -1));
        assertEquals("sound_vacuum", player.getStringExtra("sound.title"));
        tap(tile(sounds, 1));
        Intent trial = started(home);
        assertEquals(TrailActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals(6, trial.getIntExtra("sound.id.extra", -1));
    }

    @Test
    public void billedUserPlaysLockedSoundsEverywhere() {
        // Billing is set before opening, so locks are hidden and locked sounds go to the player
        // from both the category list and the favourites.
        PrefsStore.instance.setBilled(true);
        open();
        RecyclerView sounds = openCategory(2);
        assertEquals(View.GONE, item(sounds, 1).findViewById(R.id.lockView).getVisibility());
        tap(tile(sounds, 1));
        assertEquals(PlayerActivity.class.getName(), startedScreen());
        tap(tile(favourites(), 1));
        assertEquals(PlayerActivity.class.getName(), startedScreen());
    }

    @Test
    public void favouritesListMarkedSoundsAndFollowChangesOnResume() {
        open();
        RecyclerView favourites = favourites();
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals("Pink noise", text(item(favourites, 0), R.id.labelView));
        assertEquals("Heartbeat", text(item(favourites, 1), R.id.labelView));
        tap(tile(favourites, 0));
        assertEquals(PlayerActivity.class.getName(), startedScreen());
        tap(tile(favourites, 1));
        assertEquals(TrailActivity.class.getName(), startedScreen());

        // The SQL flips the favourite flag of sounds 2 and 3; replaying pause through resume
        // reloads the favourites in the same adapter.
        new DatabaseHelper(app).getWritableDatabase().execSQL("UPDATE sounds SET is_favorite = 1 - is_favorite WHERE id IN (2, 3)");
        controller.pause().stop().restart().start().resume();
        Screens.idle();
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals("Rain", text(item(favourites, 0), R.id.labelView));
        assertEquals("Heartbeat", text(item(favourites, 1), R.id.labelView));
    }

    @Test
    public void moreSharesOpensFaqAndMailAndShowsVersion() throws Exception {
        // A resolvable plain-text share target lets the chooser start; the next test shows what
        // happens without one.
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.share";
        sharer.activityInfo.name = "Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        open();
        // The header image is loaded before the version text is read.
        Screens.awaitImage(home.findViewById(R.id.headerImageView));
        assertEquals("Version 1.0.0", text(home.getWindow().getDecorView(), R.id.versionNameTextView));

        tap(home.findViewById(R.id.tellFriendTextView));
        Intent chooser = started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Tell a friend", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text contains the app's store page address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        tap(home.findViewById(R.id.faqTextView));
        Intent faq = started(home);
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("http://www.appsite.example/faq.html", faq.getDataString());
        // The session extra shows that the FAQ opens as a custom tab.
        assertTrue(faq.hasExtra("android.support.customtabs.extra.SESSION"));

        tap(home.findViewById(R.id.contactUsTextView));
        // The mail intent is wrapped in a chooser; its first recipient is the support address.
        Intent mail = started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@appsite.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void moreToastsWhenNothingCanShareOrMail() {
        open();
        tap(home.findViewById(R.id.tellFriendTextView));
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        // No share target resolves, so a toast appears and nothing is started.
        assertNull(shadowOf(home).getNextStartedActivity());
        // checkActivities(true) makes starting an unresolvable intent throw, so the mail path
        // shows its toast.
        shadowOf(app).checkActivities(true);
        tap(home.findViewById(R.id.contactUsTextView));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
