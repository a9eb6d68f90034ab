/*
 * A vertical, non-reversed LinearLayoutManager whose smooth scrolls use InfiniteSmoothScroller.
 * That scroller moves straight to the found target over a decelerating animation. The context
 * given to the constructor is kept to create those scrollers.
 */
package com.bellaren.sleepbies.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class InfiniteScrollLinearLayoutManager extends LinearLayoutManager {
    public final Context context;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller for each request. startSmoothScroll stops a scroller that is still
        // running before starting this one.
        RecyclerView.SmoothScroller scroller = new InfiniteScrollLinearLayoutManager.InfiniteSmoothScroller(this.context);
        scroller.setTargetPosition(position);
        this.startSmoothScroll(scroller);
    }

    public InfiniteScrollLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        this.context = context;
    }

    public static final class InfiniteSmoothScroller extends LinearSmoothScroller {
        // Scrolls straight to the target over a time derived from the diagonal distance.
        @Override
        public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
            int dx = this.calculateDxToMakeVisible(targetView, this.getHorizontalSnapPreference());
            int dy = this.calculateDyToMakeVisible(targetView, this.getVerticalSnapPreference());
            // For dx 0 and dy -300 the distance is 300.
            int distance = (int)Math.sqrt((double)(dx * dx + dy * dy));
            int time = this.calculateTimeForDeceleration(distance);
            // If the time is zero, the action is left unchanged.
            if (time > 0) {
                // Negated because the calculate methods return how far the view must move, and the
                // action takes the scroll amount, which is the opposite.
                action.update(-dx, -dy, time, this.mDecelerateInterpolator);
            }
        }

        public InfiniteSmoothScroller(Context context) {
            super(context);
        }
    }
}
