/*
 * Reads two integer resource arrays of durations in seconds, the playback lengths and the fade
 * lengths, and returns each as a new list of milliseconds in resource order.
 */
package app.playback;

import android.content.Context;

import com.bellaren.sleepbies.R;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackDurations {
    public final Context context;

    public final List<Long> getDurations() {
        int[] durationsArray = this.context.getResources().getIntArray(R.array.player_durations_seconds);
        ArrayList<Long> durations = new ArrayList<>(durationsArray.length);
        for (int seconds : durationsArray) {
            // Widening to long before multiplying avoids int overflow; for example 3600 seconds
            // becomes 3,600,000 ms.
            durations.add(Long.valueOf((long) seconds * 1000));
        }
        return durations;
    }

    public final List<Long> getFadeDurations() {
        int[] durationsArray = this.context.getResources().getIntArray(R.array.player_fade_durations_seconds);
        ArrayList<Long> durations = new ArrayList<>(durationsArray.length);
        for (int seconds : durationsArray) {
            durations.add(Long.valueOf((long) seconds * 1000));
        }
        return durations;
    }

    public PlaybackDurations(Context context) {
        super();
        this.context = context;
    }
}
