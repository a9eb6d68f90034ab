/*
 * Main screen with a three-page ViewPager holding categories, favourites and more, kept in step
 * with a bottom navigation bar in both directions. The toolbar's player menu item reflects the
 * playback state that the service stores in PrefsStore. A receiver for "action.update.sound"
 * invalidates the menu so onCreateOptionsMenu rebuilds the icon, and tapping it opens
 * PlayerActivity for the stored sound id. Child screens set the title through onMessage. Back
 * either leaves a SoundsFragment on the categories page or finishes.
 */
package com.bellaren.sleepbies.ui;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ViewIds;
import app.prefs.PrefsStore;
import app.alarm.MessageCallback;
import app.favourites.BaseFragment;
import app.favourites.CategoriesFragment;
import app.favourites.FavouritesFragment;
import app.favourites.MoreFragment;
import app.support.categories.SoundsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bellaren.sleepbies.R;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

public final class HomeActivity extends AppCompatActivity implements MessageCallback {
    /**
     * Maps view ids to found views. It is created lazily by findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * The menu animation that is currently running, or null. It is set when the playing icon is
     * built and cleared by stopAnimatedIcon.
     */
    public AnimatedVectorDrawableCompat animatedIcon;
    public FragmentPagerAdapter pagerAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy. It ignores the intent's contents and
     * only forces onCreateOptionsMenu to run again.
     */
    public final BroadcastReceiver soundUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HomeActivity.this.invalidateOptionsMenu();
        }
    };

    public final class PageSyncListener extends ViewPager.SimpleOnPageChangeListener {
        // Keeps the bottom navigation in step with the selected page.
        @Override
        public void onPageSelected(int position) {
            BottomNavigationView navigationView = (BottomNavigationView) HomeActivity.this.findCachedViewById(ViewIds.bottomNavigationView);
            // Menu item order must match page order: page 1 selects the item at index 1.
            MenuItem item = navigationView.getMenu().getItem(position);
            BottomNavigationView bottomNavigationView = (BottomNavigationView) HomeActivity.this.findCachedViewById(ViewIds.bottomNavigationView);
            // Selecting the item runs the navigation listener set in onCreate, which points the
            // pager at the page it is already on.
            bottomNavigationView.setSelectedItemId(item.getItemId());
        }
    }

    public final class SectionsAdapter extends FragmentPagerAdapter {
        /**
         * Page order is categories (0), favourites (1) and more (2), matching the positions used
         * in onNavigationItemSelected. The categories page gets this activity, which implements
         * MessageCallback.
         */
        public final List<BaseFragment> fragments = CollectionsKt.listOf(new BaseFragment[]{new CategoriesFragment(HomeActivity.this), new FavouritesFragment(), new MoreFragment()});

        public SectionsAdapter(FragmentManager fragmentManager) {
            // With this behaviour only the visible page's fragment is resumed; the other pages
            // stay at most started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        // Page count.
        @Override
        public int getCount() {
            return this.fragments.size();
        }

        // Fragment for the given page.
        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

    @Override
    public void onMessage(String title) {
        // A child screen supplies the title and turns on the up arrow. resetTitle undoes both.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.viewPager);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            // Back always inspects page 0, whichever page is showing. If the adapter is null or
            // page 0 is not a CategoriesFragment, back does nothing, because super.onBackPressed
            // is never called.
            Fragment fragment = ((SectionsAdapter) adapter).fragments.get(0);
            if (fragment instanceof CategoriesFragment) {
                FragmentManager fragmentManager = ((CategoriesFragment) fragment).getChildFragmentManager();
                if ((fragmentManager != null ? fragmentManager.findFragmentById(R.id.content_view) : null) instanceof SoundsFragment) {
                    // A SoundsFragment in content_view is left through clickRefresh and the title
                    // is restored. Otherwise the activity finishes.
                    SoundsFragment.clickRefresh();
                    resetTitle();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Any previous animation is stopped first, so a replaced drawable is not left running.
        stopAnimatedIcon();
        if (menu == null) {
            return true;
        }
        getMenuInflater().inflate(R.menu.activity_main_player, menu);
        MenuItem playerItem = menu.findItem(R.id.player);
        // The player icon follows the playback state stored by the service.
        switch (PrefsStore.instance.getSoundIsPlaying()) {
            // Paused shows a static icon and playing an animated one. Any other value, including
            // STATE_STOPPED after the service clears, removes the item and skips tinting.
            case PlaybackStateCompat.STATE_PAUSED:
                playerItem.setIcon(getResources().getDrawable(R.drawable.ic_action_player_static, null));
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                // A new animated drawable is created on each rebuild. A callback is registered on
                // it and it is started.
                AnimatedVectorDrawableCompat menuIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.ic_menu_player);
                this.animatedIcon = menuIcon;
                playerItem.setIcon(menuIcon);
                Animatable2Compat.AnimationCallback animatedDrawableCallback = new AnimatedDrawableCallback(menuIcon);
                menuIcon.registerAnimationCallback(animatedDrawableCallback);
                menuIcon.start();
                break;
            default:
                menu.removeItem(R.id.player);
                return true;
        }
        Drawable icon = playerItem.getIcon();
        if (icon != null) {
            // The paused and the playing icons are both tinted white. The removed item returned
            // earlier and is never tinted.
            icon.setTint(ContextCompat.getColor(this, R.color.white));
            return true;
        }
        return true;
    }

    /**
     * Clears callbacks, stops the animation and drops the reference. With no icon held, only the
     * field is reset.
     */
    public final void stopAnimatedIcon() {
        AnimatedVectorDrawableCompat icon = this.animatedIcon;
        if (icon != null) {
            icon.clearAnimationCallbacks();
        }
        icon = this.animatedIcon;
        if (icon != null) {
            icon.stop();
        }
        this.animatedIcon = null;
    }

    /**
     * Each id is looked up once and its result cached. A null result is stored, but it reads back
     * as a miss, so it is looked up again next time.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findCachedViewById(ViewIds.toolBar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // mutate() keeps the white tint from changing other users of the same drawable
            // resource.
            Drawable backArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp, null).mutate();
            backArrow.setTint(ContextCompat.getColor(this, R.color.white));
            actionBar.setHomeAsUpIndicator(backArrow);
            actionBar.setTitle(R.string.app_name);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.pagerAdapter = new SectionsAdapter(fragmentManager);
        ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.viewPager);
        viewPager.setAdapter(this.pagerAdapter);
        ViewPager pager = (ViewPager) findCachedViewById(ViewIds.viewPager);
        // A limit of 2 keeps all three pages alive whichever one is showing.
        pager.setOffscreenPageLimit(2);
        ((ViewPager) findCachedViewById(ViewIds.viewPager)).addOnPageChangeListener(new PageSyncListener());
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedViewById(ViewIds.bottomNavigationView);
        // A null tint list lets the navigation icons keep their own colours.
        bottomNavigationView.setItemIconTintList(null);
        ((BottomNavigationView) findCachedViewById(ViewIds.bottomNavigationView)).setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem menuItem) {
                // Sounds maps to page 0, favourites to 1 and more to 2. Any other id changes
                // nothing but still returns true, so the item shows as selected.
                int itemId = menuItem.getItemId();
                if (itemId != R.id.favourites) {
                    ViewPager targetPager;
                    int position;
                    if (itemId != R.id.more) {
                        if (itemId != R.id.sounds) {
                            return true;
                        }
                        targetPager = (ViewPager) HomeActivity.this.findCachedViewById(ViewIds.viewPager);
                        position = 0;
                    } else {
                        targetPager = (ViewPager) HomeActivity.this.findCachedViewById(ViewIds.viewPager);
                        position = 2;
                    }
                    targetPager.setCurrentItem(position);
                } else {
                    ViewPager targetPager = (ViewPager) HomeActivity.this.findCachedViewById(ViewIds.viewPager);
                    targetPager.setCurrentItem(1);
                }
                return true;
            }
        });
        registerReceiver(this.soundUpdateReceiver, new IntentFilter("action.update.sound"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this.soundUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // The toolbar up arrow behaves exactly like the back key.
                    onBackPressed();
                    break;
                case R.id.player:
                    // -1 is the id updateSoundState stores on STATE_STOPPED, so with no sound
                    // stored the tap does nothing.
                    if (PrefsStore.instance.getSoundIsPlayingId() != -1) {
                        PlayerActivity.PlayerLauncher.launchForSound(this, PrefsStore.instance.getSoundIsPlayingId());
                        break;
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The menu is rebuilt each time the screen becomes visible, which also restarts the
        // animation stopped in onStop.
        invalidateOptionsMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The menu animation is stopped while the screen is not visible.
        stopAnimatedIcon();
    }

    /**
     * Restores the app name title and hides the up arrow, undoing onMessage.
     */
    public void resetTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }
}
