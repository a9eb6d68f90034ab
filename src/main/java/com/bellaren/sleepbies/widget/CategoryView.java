package com.bellaren.sleepbies.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ViewIds;
import app.audio.AppUtils;

import com.bellaren.sleepbies.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class CategoryView extends FrameLayout {
    public HashMap viewCache;

    /**
     * Views are cached by boxed id. A null result is stored, but a null hit counts as a miss, so
     * an absent id is searched again on every call.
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

    public final CategoryView setImage(String path) {

        AppUtils utils = AppUtils.instance;
        AppCompatImageView imageView = (AppCompatImageView)this.findCachedViewById(ViewIds.imageView);
        utils.loadAsset(imageView, path);
        return this;
    }

    public final void setText(String key) {

        AppCompatTextView labelView = (AppCompatTextView)this.findCachedViewById(ViewIds.labelView);
        Resources resources = getResources();
        AppUtils utils = AppUtils.instance;
        Context context = getContext();
        String packageName = context.getPackageName();
        // key is passed to getResourceId with this view's package, and the result is used as a
        // string id. getString throws Resources.NotFoundException if that id does not resolve.
        labelView.setText(resources.getString(utils.getResourceId(key, context, packageName)));
    }

    // The height follows the width spec, capped at half the screen width.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the whole display width rather than the parent's. The incoming heightMeasureSpec is
        // ignored.
        Resources systemResources = Resources.getSystem();
        int halfScreenWidth = systemResources.getDisplayMetrics().widthPixels / 2;
        // On a 1080 px display, a width size of 600 gives an exact height of 540. A width size of
        // 400 reuses the width spec as it is, mode included.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.getSize(widthMeasureSpec) > halfScreenWidth
                        ? MeasureSpec.makeMeasureSpec(halfScreenWidth, MeasureSpec.EXACTLY)
                        : widthMeasureSpec);
    }

    public CategoryView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        // attachToRoot true puts the layout under this view, so imageView and labelView are found
        // right after construction.
        LayoutInflater.from(context).inflate(R.layout.view_category, this, true);
    }

    public CategoryView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    // Bits of flag select which arguments fall back to their defaults.
    public CategoryView(Context context, AttributeSet attributeSet, int defaultStyle, int flag, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (flag & 2) != 0 ? null : attributeSet, (flag & 4) != 0 ? 0 : defaultStyle);
    }

    public CategoryView(Context context) {
        // 6 sets bits 2 and 4, so the attribute set becomes null and the style 0.
        this(context, null, 0, 6, null);
    }
}
