/*
 * A vertical, centered LinearLayoutCompat tile inflated from view_sound_gallery. It shows an image
 * from the images asset folder and a label from a string resource. It has a spring press
 * animation: onTouchEvent sets the spring's start and end values, and the listener added in the
 * constructor copies each spring value into both scale axes. setImage and setLabelText return this
 * so they can be chained.
 */
package com.bellaren.sleepbies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.ViewIds;
import app.audio.AppUtils;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

import com.bellaren.sleepbies.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SoundGalleryView extends LinearLayoutCompat {
    /**
     * Built on first lookup. Keys are view ids and values are the child views found.
     */
    public HashMap viewCache;
    /**
     * Created from springSystem in the constructor; each view has exactly one spring.
     */
    public final Spring spring;
    public final SpringSystem springSystem;
    /**
     * Holds the listener that the constructor adds to the spring.
     */
    public SpringListener mListener;
    public final SpringListener getMListener() {
        return this.mListener;
    }

    /**
     * Only the field changes. The spring keeps notifying the listener that was added in the
     * constructor.
     */
    public final void setMListener(SpringListener listener) {
        this.mListener = listener;
    }

    // Shrinks while pressed and springs back on release or cancel.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's result is returned unchanged, so the animation never affects whether the
        // touch is consumed.
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        // Both branches use the same 800 and 5 and mirror 1.0 and 0.95.
        if (action == MotionEvent.ACTION_DOWN) {
            this.spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(800.0D, 5.0D));
            // Resetting the current value first restarts each press from full size, even in the
            // middle of a release animation.
            this.spring.setCurrentValue(1.0D);
            this.spring.setEndValue(0.95D);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release and cancel both animate from 0.95 back to 1.0.
            this.spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(800.0D, 5.0D));
            this.spring.setCurrentValue(0.95D);
            this.spring.setEndValue(1.0D);
        }

        return handled;
    }


    /**
     * imageName is relative to the images folder, so "a.png" loads "images/a.png". Returns this for
     * chaining.
     */
    public final SoundGalleryView setImage(String imageName) {
        AppUtils utils = AppUtils.instance;
        AppCompatImageView imageView = (AppCompatImageView)this.findCachedViewById(ViewIds.imageView);
        // A null imageName is appended as the text "null", which gives the path "images/null".
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append("images/");
        pathBuilder.append(imageName);

        utils.loadAsset(imageView, pathBuilder.toString());
        return this;
    }


    /**
     * textRes must be a string resource id; if it does not resolve, setText throws
     * Resources.NotFoundException.
     */
    public final SoundGalleryView setLabelText(int textRes) {
        ((AppCompatTextView)this.findCachedViewById(ViewIds.labelView)).setText(textRes);
        return this;
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        // A null result from findViewById is put in the map but reads back as null, so a missing
        // id is searched on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public SoundGalleryView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);

        Choreographer.getInstance();
        springSystem = SpringSystem.create();
        // Each tile has its own SpringSystem.
        spring = springSystem.createSpring();

        mListener = new SimpleSpringListener() {
            // Applies the spring's current value as the scale.
            @Override
            public void onSpringUpdate(Spring updatedSpring) {
                // Scaling the tile also scales its image and label, since they are its children.
                float scale = (float) updatedSpring.getCurrentValue();
                SoundGalleryView.this.setScaleX(scale);
                SoundGalleryView.this.setScaleY(scale);
            }


            @Override
            public void onSpringAtRest(Spring restingSpring) {
                if (restingSpring != null) {
                    // Any resting value other than 1.0 is reset to 1.0 unless the view is still
                    // pressed, so a held press stays at 0.95. A null spring is skipped.
                    double value = restingSpring.getCurrentValue();
                    if (value != 1.0D && !isPressed()) {
                        restingSpring.setCurrentValue(1.0D);
                    }
                }
            }
        };

        // Attaching the inflated views to this layout makes them its children, so
        // findCachedViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.view_sound_gallery, (ViewGroup)this, true);
        // Set after super and inflate, so these override any orientation or gravity from XML
        // attributes.
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        // The listener is registered once, here, after the spring exists and the layout is built.
        spring.addListener(mListener);
    }

    public SoundGalleryView(Context context, AttributeSet attributeSet) {
        // Flag 4 replaces defaultStyle with 0 and keeps attributeSet.
        this(context, attributeSet, 0, 4, null);
    }

    // Bits of flag select which arguments fall back to their defaults.
    public SoundGalleryView(Context context, AttributeSet attributeSet, int defaultStyle, int flag, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (flag & 2) != 0 ? null : attributeSet, (flag & 4) != 0 ? 0 : defaultStyle);
    }

    public SoundGalleryView(Context context) {
        // Flag 6 sets both bits, so attributeSet becomes null and defaultStyle becomes 0.
        this(context, null, 0, 6, null);
    }
}
