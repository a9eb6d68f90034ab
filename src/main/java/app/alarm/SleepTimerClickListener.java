package app.alarm;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import app.playback.PlaybackDurations;

import com.bellaren.sleepbies.R;
import com.bellaren.sleepbies.ui.PlayerActivity;

import d.b.k.h_2;

public final class SleepTimerClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        android.app.Activity activity = playerActivity;
        h_2.a builder = new h_2.a(activity);
        AlertController.b_2 messageParams = builder.a;
        messageParams.h = messageParams.a.getText(R.string.description_2_upgrade_item_sleeptot);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                PlayerActivity.pushFadeOptions(playerActivity, playlist);
            }
        };
        AlertController.b_2 alertparams = builder.a;
        alertparams.i = alertparams.a.getText(R.string.set_time);
        builder.a.k = listener;
        builder.b();
    }

    public SleepTimerClickListener(PlaybackDurations playlist, PlayerActivity playerActivity) {
        this.playlist = playlist;
        this.playerActivity = playerActivity;
    }

    public final PlaybackDurations playlist;
    public final PlayerActivity playerActivity;
}
