package app.audio;

import android.content.Context;

import com.bellaren.sleepbies.R;

import h.b.a.b0.m;
import h.b.a.b0.n;
import h.b.a.h_2;
import h.b.a.o;
import h.b.a.p;
import h.b.a.y.g_2;

/**
 * Formats durations in a nice human friendly format.
 */
public final class DurationFormatter {

    public final Context context;

    public m secondsFormatter;
    public m minutesFormatter;
    public m hoursShortFormatter;
    public m hoursLongFormatter;

    /**
     * Each formatter appends a unit suffix taken from string resources, so the output follows the
     * device language.
     */
    public DurationFormatter(Context context) {
        this.context = context;
        n builder = new n();
        builder.a(6);
        builder.b(this.context.getString(R.string.seconds_shortform));
        this.secondsFormatter = builder.b();
        builder = new n();
        builder.b = 5;
        builder.a(5);
        builder.b(' ' + this.context.getString(R.string.min));
        this.minutesFormatter = builder.b();
        builder = new n();
        builder.b = 5;
        builder.a(4);
        builder.b(this.context.getString(R.string.hour_short));
        builder.a(" ", " ", null, false, true);
        builder.a(5);
        builder.b(this.context.getString(R.string.min_short));
        this.hoursShortFormatter = builder.b();
        builder = new n();
        builder.b = 5;
        builder.a(4);
        String singular = ' ' + this.context.getString(R.string.hour_long);
        String plural = ' ' + this.context.getString(R.string.hour_long_plural);
        if (plural == null) {
            throw new IllegalArgumentException();
        }
        builder.a(new n.g_2(singular, plural));
        this.hoursLongFormatter = builder.b();
    }

    /**
     * Picks a formatter by b: 59,999 / 60,000 = 0, so seconds are used, as for zero and negative
     * values. 90,000 gives 1, and 90,000 / 3,600,000 = 0, so minutes. 3,600,000 and up reach the
     * hour formatters.
     */
    public final String format(h_2 duration) {
        m formatter = null;
        if (duration.b / 60000L <= 0L) {
            formatter = this.secondsFormatter;
        } else if (duration.b / 3600000L <= 0L) {
            formatter = this.minutesFormatter;
        } else {
            g_2 period = new o(duration.b);
            p periodType = period.b;
            // An index of -1 is treated as zero minutes.
            int minutesIndex = periodType.d[p.e];
            // Whole hours use the long form, hours with minutes the short one
            formatter = (minutesIndex == -1 ? 0 : period.c[minutesIndex]) == 0 ? this.hoursLongFormatter : this.hoursShortFormatter;
        }

        return Companion.format(formatter, duration);
    }

    public static final DurationFormatter.Companion Companion = new DurationFormatter.Companion(null);

    public static final class Companion {
        /**
         * Returns null when formatter is null instead of throwing.
         */
        public final String format(m formatter, h_2 duration) {
            String s = null;

            if (formatter != null) {
                o period = new o(duration.b);
                s = formatter.a(period);
            }

            return s;
        }

        public Companion(e.i.b.b_2 constructorMarker) {
        }
    }
}
