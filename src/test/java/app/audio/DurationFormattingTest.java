/*
 * Pins the text that the fade-duration formatter and AppUtils.periodFormatter produce at the
 * boundaries between their units.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import org.joda.time.Duration;
import org.joda.time.Period;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DurationFormattingTest {
    @Test
    public void fadeDurationsPickSecondsMinutesOrHours() {
        DurationFormatter formatter = new DurationFormatter(RuntimeEnvironment.getApplication());
        assertEquals("30s", formatter.format(Duration.standardSeconds(30)));
        // 59,999 ms prints as 59s, so partial seconds are dropped, not rounded up to a minute.
        assertEquals("59s", formatter.format(Duration.millis(59_999)));
        assertEquals("5 min", formatter.format(Duration.standardMinutes(5)));
        // 3,599,999 ms is one millisecond short of an hour and still prints in minutes.
        assertEquals("59 min", formatter.format(Duration.millis(3_599_999)));
        assertEquals("1 hour", formatter.format(Duration.standardHours(1)));
        assertEquals("2 hours", formatter.format(Duration.standardHours(2)));
        assertEquals("1h 30m", formatter.format(Duration.standardMinutes(90)));
    }

    @Test
    public void periodFormatterPrintsHoursMinutesSeconds() {
        assertEquals("1:02:03", AppUtils.periodFormatter.print(new Period(3_723_000L)));
        assertEquals("0:00:00", AppUtils.periodFormatter.print(new Period(0L)));
        // 90,009,000 ms is 25 h 0 min 9 s. A Period built from millis keeps hours as hours, so
        // they are not carried into days.
        assertEquals("25:00:09", AppUtils.periodFormatter.print(new Period(90_009_000L)));
    }
}
