/*
 * Turns a seek bar position into a maximum playback time. Each progress change looks up the
 * duration at that index and saves both the index and the time to PrefsStore. It clears the fade
 * setting when the fade would outlast the play time, then refreshes the activity's duration and
 * remaining-time views. Releasing the seek bar stops playback through the activity's media
 * connection.
 */
package app.alarm;

import android.support.v4.media.session.MediaControllerCompat;
import android.util.Log;
import android.widget.SeekBar;

import app.audio.DurationFormatter;
import app.playback.MediaConnection;
import app.playback.PlaybackDurations;
import app.prefs.PrefsStore;

import com.bellaren.sleepbies.ui.PlayerActivity;

public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public PlayerSeekListener(PlayerActivity playerActivity, PlaybackDurations durationSource) {
        this.playerActivity = playerActivity;
        this.durationSource = durationSource;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress is used directly as a list index, so the seek bar's max must not exceed the
        // last index of the durations list. fromUser is ignored, so programmatic progress changes
        // also overwrite the stored play time.
        long playTime = durationSource.getDurations().get(progress);
        PrefsStore.instance.setMaxTimePlayIndex(progress);
        PrefsStore.instance.setMaxTimePlay(playTime);
        // a fade longer than the play time is reset
        if (PrefsStore.instance.getMaxTimePlay() < PrefsStore.instance.getFadeDuration())
        {
            // The index is reset to 0 along with the time so the stored fade and its list position
            // stay in step; the fade view is then refreshed from entry 0 of the fade list.
            PrefsStore.instance.setFadeDuration(0L);
            PrefsStore.instance.setFadeDurationIndex(0);
            PlaybackDurations durations = playerActivity.getDurationSource();
            if (durations != null)
            {
                DurationFormatter fadeFormatter = playerActivity.getFadeFormatter();
                if (fadeFormatter != null)
                {
                    playerActivity.updateFadeView(fadeFormatter, durations.getFadeDurations().get(PrefsStore.instance.getFadeDurationIndex()));
                }
            }
        }
        Log.i(PlayerActivity.logTag, (new StringBuilder()).append("music playing time: progress: ").append(progress).append(" | time: ").append(PrefsStore.instance.getMaxTimePlay()).toString());
        playerActivity.updateDurationView(durationSource, playTime);
        playerActivity.showTimeRemaining(playTime);
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
        MediaConnection mediaconnection = playerActivity.mediaConnection;
        if (mediaconnection != null)
        {
            MediaControllerCompat.TransportControls transportcontrols = mediaconnection.getTransportControls();
            if (transportcontrols != null)
            {
                // Playback stops only when the touch ends, not on every progress change; a missing
                // connection or missing transport controls skips this silently.
                transportcontrols.stop();
            }
        }
    }

    public final PlayerActivity playerActivity;
    public final PlaybackDurations durationSource;
}
