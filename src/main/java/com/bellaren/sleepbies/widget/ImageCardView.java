/*
 * A square image card: it inflates view_image_card into itself, loads an asset into its image view
 * through AppUtils.instance.loadAsset, and resizes that image view to a square each time the
 * card's size changes. Child views are found through a lazily built map from id to view, so
 * repeated lookups skip findViewById. The shorter constructors route through a flag-based overload
 * that substitutes a null attribute set or a zero default style.
 */
package com.bellaren.sleepbies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.ViewIds;
import app.audio.AppUtils;

import com.bellaren.sleepbies.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class ImageCardView extends FrameLayout {
    /**
     * Created on the first lookup. Keys are boxed view ids and values are the views found under
     * this card.
     */
    public HashMap viewCache;

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A null result from findViewById is also put in the map, but get returns null for it
        // again, so a missing id is searched on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    /**
     * The path goes to loadAsset unchanged. Returns this so calls can be chained.
     */
    public final ImageCardView setImage(String path) {

        AppUtils utils = AppUtils.instance;
        AppCompatImageView imageView = (AppCompatImageView)this.findCachedViewById(ViewIds.imageView);
        utils.loadAsset(imageView, path);
        return this;
    }


    // Keeps the image square, as wide as this view minus the gallery padding.
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Context context = this.getContext();
        // The gallery padding in pixels, subtracted from the measured width for both sides of the
        // square.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.intro_gallery_padding);
        AppCompatImageView imageView = (AppCompatImageView)this.findCachedViewById(ViewIds.imageView);
        android.view.ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Reads getMeasuredWidth rather than w. A measured width of 500 with a padding of 40 gives
        // a 460 by 460 image.
        int measuredWidth = this.getMeasuredWidth();
        layoutParams.height = measuredWidth - padding;
        AppCompatImageView imageView2 = (AppCompatImageView)this.findCachedViewById(ViewIds.imageView);
        android.view.ViewGroup.LayoutParams layoutParams2 = imageView2.getLayoutParams();
        measuredWidth = this.getMeasuredWidth();
        layoutParams2.width = measuredWidth - padding;
    }
    public ImageCardView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        // Attaching to this card makes the inflated views its children, so findCachedViewById
        // finds them.
        LayoutInflater.from(context).inflate(R.layout.view_image_card, this, true);
    }

    public ImageCardView(Context context, AttributeSet attributeSet) {
        // Flag 4 replaces defaultStyle with 0 and keeps attributeSet.
        this(context, attributeSet, 0, 4, null);
    }

    // Bits of flag select which arguments fall back to their defaults.
    public ImageCardView(Context context, AttributeSet attributeSet, int defaultStyle, int flag, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (flag & 2) != 0 ? null : attributeSet, (flag & 4) != 0 ? 0 : defaultStyle);
    }

    public ImageCardView(Context context) {
        // Flag 6 sets both bits, so attributeSet becomes null and defaultStyle becomes 0.
        this(context, null, 0, 6, null);
    }
}
