/*
 * A RelativeLayout that inflates view_quote and, while it is being built, copies the quoteText
 * styled attribute into its quote text view. Child views are found through a lazy map from id to
 * view. Nothing in the class changes the text after construction.
 */
package com.bellaren.sleepbies.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.Styleables;
import app.ViewIds;

import com.bellaren.sleepbies.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class QuoteView extends RelativeLayout {
    public HashMap viewCache;

    /**
     * Builds the map on first use; a null result is not remembered, so a missing id is searched
     * again.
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

    public QuoteView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        // Inflation comes before the attribute read, so the quote text view already exists when
        // the text is set.
        LayoutInflater.from(context).inflate(R.layout.view_quote, this, true);
        // With a null attributeSet, as from the one-argument constructor, only the theme through
        // defaultStyle can supply quoteText.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleables.QuoteView, defaultStyle, 0);

        // The finally block recycles the TypedArray even if the lookup or setText throws, for
        // example a ClassCastException from the cast.
        try {
            AppCompatTextView quoteTextView = (AppCompatTextView)this.findCachedViewById(ViewIds.quoteTextView);
            // When the attribute is absent, getString returns null and the text view shows empty
            // text.
            quoteTextView.setText(typedArray.getString(R.styleable.QuoteView_quoteText));
        } finally {
            typedArray.recycle();
        }

    }

    public QuoteView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    // Bits of flag select which arguments fall back to their defaults.
    public QuoteView(Context context, AttributeSet attributeSet, int defaultStyle, int flag, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (flag & 2) != 0 ? null : attributeSet, (flag & 4) != 0 ? 0 : defaultStyle);
    }

    public QuoteView(Context context) {
        this(context, null, 0, 6, null);
    }
}
