/*
 * A vertical RecyclerView carousel inflated from view_image_carousel. setUpCarousel gives the list
 * a fixed size, a new InfiniteScrollLinearLayoutManager and a new CarouselAdapter, then jumps to
 * the first item and smooth scrolls to the last one; that smooth scroll runs through the layout
 * manager's own scroller. Companion.scrollToStart forwards to setUpCarousel and nothing else.
 * Child views are found through a lazy map from id to view, so the repeated lookups of the
 * recycler view hit findViewById only once.
 */
package com.bellaren.sleepbies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.adapter.CarouselAdapter;

import com.bellaren.sleepbies.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class ImageCarouselView extends FrameLayout {
    /**
     * One static companion for the class, created when the class loads.
     */
    public static final ImageCarouselView.Companion Companion = new ImageCarouselView.Companion((DefaultConstructorMarker)null);
    public HashMap viewCache;

    /**
     * Builds the map on first use; a null result is not remembered, so a missing id is searched
     * again on each call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void setUpCarousel() {
        RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.carouselRecyclerView);
        // Tells the RecyclerView that adapter content changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.carouselRecyclerView);
        Context context = this.getContext();
        recyclerView.setLayoutManager(new InfiniteScrollLinearLayoutManager(context));
        RecyclerView adapterTarget = (RecyclerView)this.findCachedViewById(ViewIds.carouselRecyclerView);
        // Each call replaces both the layout manager and the adapter with new instances, so
        // calling setUpCarousel again starts over from a fresh adapter.
        adapterTarget.setAdapter(new CarouselAdapter());


        RecyclerView countSource = (RecyclerView)this.findCachedViewById(ViewIds.carouselRecyclerView);
        RecyclerView.Adapter adapter = countSource.getAdapter();


        int itemCount;
        // The adapter is read back from the view. A null adapter counts as zero items.
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        } else {
            itemCount = 0;
        }

        // With zero items nothing scrolls, which also keeps the target below from being -1.
        if (itemCount > 0) {
            RecyclerView firstTarget = (RecyclerView)this.findCachedViewById(ViewIds.carouselRecyclerView);
            // The jump to 0 happens without animation, so the smooth scroll always starts from the
            // first item; with 10 items it then animates toward position 9.
            firstTarget.scrollToPosition(0);

            RecyclerView lastTarget = (RecyclerView)this.findCachedViewById(ViewIds.carouselRecyclerView);
            // RecyclerView hands this to the layout manager's smoothScrollToPosition, which starts
            // an InfiniteSmoothScroller.
            lastTarget.smoothScrollToPosition(itemCount - 1);

        }
    }


    public ImageCarouselView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        LayoutInflater.from(context).inflate(R.layout.view_image_carousel, this, true);
    }

    public ImageCarouselView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    // Bits of flag select which arguments fall back to their defaults.
    public ImageCarouselView(Context context, AttributeSet attributeSet, int defaultStyle, int flag, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (flag & 2) != 0 ? null : attributeSet, (flag & 4) != 0 ? 0 : defaultStyle);
    }

    public ImageCarouselView(Context context) {
        this(context, null, 0, 6, null);
    }

    public static final class Companion {
        public final void scrollToStart(ImageCarouselView carousel) {
            // Despite the name, this runs the whole setup, which ends with a smooth scroll to the
            // last item.
            carousel.setUpCarousel();
        }


        public Companion(DefaultConstructorMarker constructorMarker) {

        }
    }
}
