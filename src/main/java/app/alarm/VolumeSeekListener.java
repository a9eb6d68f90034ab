package app.alarm;

import android.util.Log;
import android.widget.SeekBar;

import app.audio.VolumeController;
import app.prefs.PrefsStore;

import com.bellaren.sleepbies.ui.PlayerActivity;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public VolumeSeekListener(VolumeController volumecontroller) {
        this.audioController = volumecontroller;
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean addButtonColor) {
        PrefsStore.instance.setSoundVolume(i);
        Log.i(PlayerActivity.logTag, (new StringBuilder()).append("sound volume: ").append(PrefsStore.instance.getSoundVolume()).toString());
        audioController.audioManager.setStreamVolume(3, i, 0);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final VolumeController audioController;
}
