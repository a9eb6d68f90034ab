/*
 * Applies a seek bar to the music stream volume: each progress change stores the value in
 * PrefsStore, logs the stored value, and sets it on the VolumeController's audio manager.
 */
package app.alarm;

import android.media.AudioManager;
import android.util.Log;
import android.widget.SeekBar;

import app.audio.VolumeController;
import app.prefs.PrefsStore;

import com.bellaren.sleepbies.ui.PlayerActivity;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public VolumeSeekListener(VolumeController volumeController) {
        this.volumeController = volumeController;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PrefsStore.instance.setSoundVolume(progress);
        Log.i(PlayerActivity.logTag, (new StringBuilder()).append("sound volume: ").append(PrefsStore.instance.getSoundVolume()).toString());
        // Progress is passed unchanged as the stream volume index, and flag 0 requests no system
        // volume UI. fromUser is ignored, so programmatic changes also set the volume.
        volumeController.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final VolumeController volumeController;
}
