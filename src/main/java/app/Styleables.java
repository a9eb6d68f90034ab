/*
 * Gives the QuoteView attribute array a reference outside the generated R class.
 */
package app;

import com.bellaren.sleepbies.R;

/**
 * Attribute sets of the custom views, as aapt generates them.
 */
public final class Styleables {
    public static final int[] QuoteView = R.styleable.QuoteView;
}
