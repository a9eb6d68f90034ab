package app.alarm;

import android.content.DialogInterface;
import android.view.View;


import app.playback.PlaybackDurations;

import com.bellaren.sleepbies.R;
import com.bellaren.sleepbies.ui.PlayerActivity;

import androidx.appcompat.app.AlertDialog;

public final class SleepTimerClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        android.app.Activity activity = playerActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.description_2_upgrade_item_sleeptot);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                playerActivity.showFadeDialog(playlist);
            }
        };
        builder.setPositiveButton(R.string.set_time, listener);
        builder.show();
    }

    public SleepTimerClickListener(PlaybackDurations playlist, PlayerActivity playerActivity) {
        this.playlist = playlist;
        this.playerActivity = playerActivity;
    }

    public final PlaybackDurations playlist;
    public final PlayerActivity playerActivity;
}
