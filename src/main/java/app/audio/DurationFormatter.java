/*
 * Turns a Joda Duration into short localized text: the constructor builds four PeriodFormatters
 * from string resources, format() picks one by the duration's size, and Companion.format prints
 * through it after splitting the millis into a Period. Suffix wording follows the device locale.
 */
package app.audio;

import android.content.Context;

import com.bellaren.sleepbies.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Formats durations in a nice human friendly format.
 */
public final class DurationFormatter {

    public final Context context;

    public PeriodFormatter secondsFormatter;
    public PeriodFormatter minutesFormatter;
    public PeriodFormatter hoursShortFormatter;
    public PeriodFormatter hoursLongFormatter;

    public DurationFormatter(Context context) {
        this.context = context;
        // The builder's default zero handling still prints the last field when it is zero, so a
        // zero duration shows "0" plus the seconds suffix.
        PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
        builder.appendSeconds();
        builder.appendSuffix(this.context.getString(R.string.seconds_shortform));
        this.secondsFormatter = builder.toFormatter();
        builder = new PeriodFormatterBuilder();
        builder.printZeroNever();
        builder.appendMinutes();
        // Adding the char ' ' to a String concatenates, giving the suffix a leading space.
        builder.appendSuffix(' ' + this.context.getString(R.string.min));
        this.minutesFormatter = builder.toFormatter();
        builder = new PeriodFormatterBuilder();
        builder.printZeroNever();
        builder.appendHours();
        builder.appendSuffix(this.context.getString(R.string.hour_short));
        // The space prints only when minutes follow; 5,400,000 ms splits into 1 hour 30 minutes
        // and prints 1, the short hour suffix, a space, 30 and the short minute suffix.
        builder.appendSeparatorIfFieldsAfter(" ");
        builder.appendMinutes();
        builder.appendSuffix(this.context.getString(R.string.min_short));
        this.hoursShortFormatter = builder.toFormatter();
        builder = new PeriodFormatterBuilder();
        builder.printZeroNever();
        builder.appendHours();
        String singular = ' ' + this.context.getString(R.string.hour_long);
        String plural = ' ' + this.context.getString(R.string.hour_long_plural);
        if (plural == null) {
            throw new IllegalArgumentException();
        }
        // The singular suffix goes with a value of exactly 1 and the plural with any other, so
        // 7,200,000 ms prints 2 and the plural word.
        builder.appendSuffix(singular, plural);
        this.hoursLongFormatter = builder.toFormatter();
    }

    /**
     * Picks a formatter by the duration's length: 59,999 / 60,000 = 0, so seconds are used, as for
     * zero and negative values. 90,000 gives 1, and 90,000 / 3,600,000 = 0, so minutes. 3,600,000 and up reach the
     * hour formatters.
     */
    public final String format(Duration duration) {
        PeriodFormatter formatter = null;
        if (duration.getMillis() / 60000L <= 0L) {
            formatter = this.secondsFormatter;
        } else if (duration.getMillis() / 3600000L <= 0L) {
            formatter = this.minutesFormatter;
        } else {
            // Period(long) fills only time fields, so hours are not folded into days: 93,600,000
            // ms gives 26 hours.
            Period period = new Period(duration.getMillis());
            // Whole hours use the long form, hours with minutes the short one
            formatter = period.getMinutes() == 0 ? this.hoursLongFormatter : this.hoursShortFormatter;
        }

        return Companion.format(formatter, duration);
    }

    public static final DurationFormatter.Companion Companion = new DurationFormatter.Companion(null);

    public static final class Companion {
        public final String format(PeriodFormatter formatter, Duration duration) {
            String s = null;

            if (formatter != null) {
                // Fields a formatter lacks are simply not printed, so 90,000 ms (1 minute 30
                // seconds) prints through the minutes formatter as 1 with the minute suffix.
                Period period = new Period(duration.getMillis());
                s = formatter.print(period);
            }

            // Null when no formatter was passed.
            return s;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
