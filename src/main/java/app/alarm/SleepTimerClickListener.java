/*
 * Click handler that shows a message dialog with a set-time button. Pressing that button closes
 * the dialog and opens the activity's fade dialog, using the duration source given at
 * construction.
 */
package app.alarm;

import android.content.DialogInterface;
import android.view.View;


import app.playback.PlaybackDurations;

import com.bellaren.sleepbies.R;
import com.bellaren.sleepbies.ui.PlayerActivity;

import androidx.appcompat.app.AlertDialog;

public final class SleepTimerClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(playerActivity);
        builder.setMessage(R.string.description_2_upgrade_item_sleeptot);
        // The anonymous listener reads the outer instance's fields when clicked, so the same
        // durationSource and playerActivity reach showFadeDialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                playerActivity.showFadeDialog(durationSource);
            }
        };
        builder.setPositiveButton(R.string.set_time, listener);
        builder.show();
    }

    public SleepTimerClickListener(PlaybackDurations durationSource, PlayerActivity playerActivity) {
        this.durationSource = durationSource;
        this.playerActivity = playerActivity;
    }

    public final PlaybackDurations durationSource;
    public final PlayerActivity playerActivity;
}
