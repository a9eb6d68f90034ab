/*
 * Intro screen that fades in and fills image cards, a featured carousel and two video cards from
 * fixed path strings. It also shows sounds in a three-column grid through SoundAdapter. Tapping
 * the start-trial area opens HomeActivity, and both video players are released in onDestroy.
 */
package com.bellaren.sleepbies.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.ui.gallery.SoundAdapter;

import com.bellaren.sleepbies.R;
import com.bellaren.sleepbies.widget.ImageCardView;
import com.bellaren.sleepbies.widget.ImageCarouselView;
import com.bellaren.sleepbies.widget.VideoCardView;

import java.util.HashMap;

public final class IntroActivity extends AppCompatActivity {
    public HashMap viewCache;

    /**
     * Same lazy id-to-view cache as HomeActivity. A null lookup is retried on the next call.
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
        // The fade transition is set before the layout is inflated.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        setContentView(R.layout.activity_intro);
        ((ImageCardView) findCachedViewById(ViewIds.driftAsleepImageView)).setImage("amp/amp_drift_asleep.jpg");
        ((ImageCardView) findCachedViewById(ViewIds.anyTimeImageView)).setImage("amp/amp_anytime.jpg");
        ((ImageCardView) findCachedViewById(ViewIds.safeToUseImageView)).setImage("amp/amp_safe.jpg");
        ImageCarouselView imageCarouselView = (ImageCarouselView) findCachedViewById(ViewIds.featuredCarouselView);
        // The carousel is moved to its first item through the companion helper.
        ImageCarouselView.Companion.scrollToStart(imageCarouselView);
        ((ImageCardView) findCachedViewById(ViewIds.miracleAppVideoView)).setImage("amp/amp_miracle.jpg");
        ((VideoCardView) findCachedViewById(ViewIds.calmVideoView)).loadVideo("amp/sleeptot_amp_vid2.mp4");
        ((VideoCardView) findCachedViewById(ViewIds.helpVideoView)).loadVideo("amp/sleeptot_amp_vid3.mp4");
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.recyclerView);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(ViewIds.recyclerView);
        recyclerView2.setAdapter(new SoundAdapter());
        ((FrameLayout) findCachedViewById(ViewIds.startTrialLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // HomeActivity is started on top without finishing this screen, so back returns
                // here.
                IntroActivity.this.startActivity(new Intent(IntroActivity.this, HomeActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception from either release is printed and ignored. If the first release throws,
        // the second player is not released.
        try {
            ((VideoCardView) findCachedViewById(ViewIds.calmVideoView)).releasePlayer();
            ((VideoCardView) findCachedViewById(ViewIds.helpVideoView)).releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
