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
    public PlayerSeekListener(PlayerActivity playerActivity, PlaybackDurations playlist) {
        this.playerActivity = playerActivity;
        this.playlist = playlist;
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser)
    {
        long longValue = ((Number) playlist.getDurations().get(i)).longValue();
        PrefsStore.instance.setMaxTimePlayIndex(i);
        PrefsStore.instance.setMaxTimePlay(longValue);
        // a fade longer than the play time is reset
        if (PrefsStore.instance.getMaxTimePlay() < PrefsStore.instance.getFadeDuration())
        {
            PrefsStore.instance.setFadeDuration(0L);
            PrefsStore.instance.setFadeDurationIndex(0);
            PlaybackDurations durations = playerActivity.getDurationSource();
            if (durations != null)
            {
                DurationFormatter durationformatter = playerActivity.getFadeFormatter();
                if (durationformatter != null)
                {
                    playerActivity.updateFadeView(durationformatter, ((Number) durations.getFadeDurations().get(PrefsStore.instance.getFadeDurationIndex())).longValue());
                }
            }
        }
        Log.i(PlayerActivity.logTag, (new StringBuilder()).append("music playing time: progress: ").append(i).append(" | time: ").append(PrefsStore.instance.getMaxTimePlay()).toString());
        playerActivity.updateDurationView(playlist, longValue);
        playerActivity.showTimeRemaining(longValue);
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
                transportcontrols.stop();
            }
        }
    }

    public final PlayerActivity playerActivity;
    public final PlaybackDurations playlist;
}
