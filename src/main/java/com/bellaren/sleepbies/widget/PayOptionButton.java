/*
 * A ConstraintLayout pay option card inflated from view_pay_option_button, with title, summary,
 * headline, label and discount text views. Setters write text or visibility, and setSelectedState
 * swaps the card and label backgrounds and the discount colors between selected and unselected
 * resources. A Rebound spring drives a press animation: onTouchEvent sets the spring's start and
 * end values, and the listener added in the constructor copies each spring value into scaleX and
 * scaleY. Child views are found through a lazy map from id to view.
 */
package com.bellaren.sleepbies.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

import com.bellaren.sleepbies.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;
import java.util.HashMap;

public final class PayOptionButton extends ConstraintLayout {

    /**
     * Created from springSystem in the constructor. It is final, so each button has exactly one
     * spring.
     */
    public final Spring spring;
    public final SpringSystem springSystem;
    /**
     * Holds the listener built in the constructor, which is the one added to the spring.
     */
    public SpringListener mListener;
    public final void setFocus(boolean focused) {
    }

    public final void setTitle(String title) {
        // If the layout has no view with this id, the lookup returns null and setText throws a
        // NullPointerException. setSummary and setHeadline behave the same way.
        AppCompatTextView titleView = (AppCompatTextView)this.findCachedViewById(ViewIds.titleView);
        titleView.setText(title);
    }


    public final void setSummary(String summary) {
        AppCompatTextView summaryView = (AppCompatTextView)this.findCachedViewById(ViewIds.summaryView);
        summaryView.setText(summary);
    }


    public final void setHeadline(String headline) {
        AppCompatTextView headlineView = (AppCompatTextView)this.findCachedViewById(ViewIds.headlineView);
        headlineView.setText(headline);
    }

    /**
     * Each branch sets the card background, the discount label colors and the label background.
     * The label text color is set after the branches, so it is white in both states.
     */
    public final void setSelectedState(final boolean isSelected) {

        AppCompatTextView labelView;
        if (isSelected) {
            RelativeLayout cardView = (RelativeLayout)this.findCachedViewById(ViewIds.cardView);
            // With a null theme, the drawable resolves without theme attributes. The colors below
            // are resolved the same way.
            cardView.setBackground(this.getResources().getDrawable(R.drawable.card_edge_selected, (Resources.Theme)null));

            ((AppCompatTextView)this.findCachedViewById(ViewIds.discountLabelView)).setBackgroundColor(this.getResources().getColor(R.color.intro_trial_option_selected, (Resources.Theme)null));

            ((AppCompatTextView)this.findCachedViewById(ViewIds.discountLabelView)).setTextColor(this.getResources().getColor(R.color.white, (Resources.Theme)null));

            labelView = (AppCompatTextView)this.findCachedViewById(ViewIds.labelView);
            labelView.setBackground(this.getResources().getDrawable(R.drawable.trial_option_header_background_selected, (Resources.Theme)null));
        } else {
            RelativeLayout cardView = (RelativeLayout)this.findCachedViewById(ViewIds.cardView);
            cardView.setBackground(this.getResources().getDrawable(R.drawable.card_edge_unselected, (Resources.Theme)null));

            ((AppCompatTextView)this.findCachedViewById(ViewIds.discountLabelView)).setBackgroundColor(this.getResources().getColor(R.color.intro_trial_option_unselected, (Resources.Theme)null));

            ((AppCompatTextView)this.findCachedViewById(ViewIds.discountLabelView)).setTextColor(this.getResources().getColor(R.color.trial_option_header_text_color, (Resources.Theme)null));

            labelView = (AppCompatTextView)this.findCachedViewById(ViewIds.labelView);
            labelView.setBackground(this.getResources().getDrawable(R.drawable.trial_option_header_background_unselected, (Resources.Theme)null));
        }


        ((AppCompatTextView)this.findCachedViewById(ViewIds.labelView)).setTextColor(this.getResources().getColor(R.color.white, (Resources.Theme)null));
    }

    /**
     * The visibility changes, but the discount text is rewritten on every call, even when the
     * label is hidden.
     */
    public final void setDiscountVisible(boolean visible) {
        AppCompatTextView discountLabelView = (AppCompatTextView)this.findCachedViewById(ViewIds.discountLabelView);
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            // A hidden discount label takes no layout space.
            visibility = View.GONE;
        }

        discountLabelView.setVisibility(visibility);
        discountLabelView = (AppCompatTextView)this.findCachedViewById(ViewIds.discountLabelView);
        String format = this.getResources().getString(R.string.percent_off);
        Object[] formatArgs = new Object[]{60};
        // String.format, using the default locale, fills percent_off with the integer 60 whatever
        // is passed in. Arrays.copyOf only copies the one-element argument array.
        String discountText = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
        discountLabelView.setText(discountText);
    }

    public final void setLabelVisible(boolean visible) {
        AppCompatTextView labelView = (AppCompatTextView)this.findCachedViewById(ViewIds.labelView);
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        // Same rule as the discount label: hidden means GONE.
        labelView.setVisibility(visibility);
    }

    public final SpringListener getMListener() {
        return this.mListener;
    }

    /**
     * Only the field is replaced. The spring.addListener call made in the constructor is not repeated for
     * the new listener.
     */
    public final void setMListener(SpringListener listener) {
        this.mListener = listener;
    }

    // Shrinks while pressed and springs back on release or cancel.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's handling runs first, and its result is returned unchanged, so the spring
        // never decides whether the event is consumed.
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        // Moves and other pointers' events change nothing.
        if (action == MotionEvent.ACTION_DOWN) {
            // Tension 800 and friction 5 in Origami units. Setting the current value to 1.0 first
            // makes every press start from full size, even if a release animation is still
            // running.
            this.spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(800.0D, 5.0D));
            this.spring.setCurrentValue(1.0D);
            this.spring.setEndValue(0.95D);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(800.0D, 5.0D));
            // The release always starts from 0.95, wherever the press animation had reached.
            this.spring.setCurrentValue(0.95D);
            this.spring.setEndValue(1.0D);
        }

        return handled;
    }
    public HashMap viewCache;
    /**
     * Same cache as in the other widgets: the map is built on first use, and a null result is
     * searched again on each call.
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

    public PayOptionButton(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);

        Choreographer.getInstance();
        // Each button has its own SpringSystem, so springs are not shared between buttons.
        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();

        // The anonymous listener refers to this button, so scale updates apply to the button that
        // owns the spring.
        mListener = new SimpleSpringListener() {
            // Applies the spring's current value as the scale.
            @Override
            public void onSpringUpdate(Spring updatedSpring) {
                // A spring value of 0.97 scales both axes to 0.97 around the view's pivot, which
                // by default is its center.
                float scale = (float) updatedSpring.getCurrentValue();
                PayOptionButton.this.setScaleX(scale);
                PayOptionButton.this.setScaleY(scale);
            }


            @Override
            public void onSpringAtRest(Spring restingSpring) {
                if (restingSpring != null) {
                    double value = restingSpring.getCurrentValue();
                    // Any other resting value is reset to 1.0 unless the button is still pressed,
                    // so a held press stays at 0.95. A null spring is skipped.
                    if (value != 1.0D && !isPressed()) {
                        restingSpring.setCurrentValue(1.0D);
                    }
                }
            }
        };

        // Attaching to this button makes the inflated views its children, so findCachedViewById
        // searches them.
        LayoutInflater.from(context).inflate(R.layout.view_pay_option_button, (ViewGroup)this,  true);
        // The listener is registered once, here; later changes to mListener do not reach the
        // spring.
        spring.addListener(mListener);
    }

    public PayOptionButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    // Bits of flag select which arguments fall back to their defaults.
    public PayOptionButton(Context context, AttributeSet attributeSet, int defaultStyle, int flag, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 nulls attributeSet and bit 4 zeroes defaultStyle, so flag 6 applies both.
        this(context, (flag & 2) != 0 ? null : attributeSet, (flag & 4) != 0 ? 0 : defaultStyle);
    }

    public PayOptionButton(Context context) {
        this(context, null, 0, 6, null);
    }
}
