/*
 * Dispatches taps on the player screen's buttons to playback, dialog or database actions on the
 * owning PlayerActivity. One instance is built per button with a fixed mode and reads the
 * activity's current sound, its isPlaying flag and its mediaConnection at click time. Playback
 * commands go through that connection's transport controls and are skipped when the connection or
 * controls are null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.alarm.DismissListener;
import app.db.DatabaseHelper;
import app.model.SoundsBean;
import app.playback.MediaConnection;

import com.bellaren.sleepbies.R;
import com.bellaren.sleepbies.players.service.MediaPlaybackService;
import com.bellaren.sleepbies.ui.PlayerActivity;

/**
 * Click handler shared by the player screen's buttons; {@code mode} selects the action:
 * 0 plays the current sound, 1 sends a transport command, 2 shows the duration info dialog,
 * 3 toggles the favourite flag of the current sound.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Held as Object and cast to PlayerActivity in each branch, so any other type fails with a
     * ClassCastException only when the button is tapped.
     */
    public final Object activity;

    @Override
    public final void onClick(View v) {
        int i = this.mode;
        String sound = null;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder((PlayerActivity) this.activity);
                    builder.setMessage(R.string.description_duration_popup);
                    builder.setPositiveButton(R.string.ok, DismissListener.instance);
                    builder.show();
                } else if (i == 3) {
                    SoundsBean soundsBean = ((PlayerActivity) this.activity).getSound();
                    // With no current sound nothing is opened or written.
                    if (soundsBean != null) {
                        Context baseContext = ((PlayerActivity) this.activity).getBaseContext();
                        // A new helper is created on each tap and closed at the end of this
                        // branch.
                        DatabaseHelper databaseHelper = new DatabaseHelper(baseContext);
                        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                        StringBuilder builder = new StringBuilder().append("UPDATE sounds SET is_favorite = ");
                        // Any non-zero isFavorite counts as set, so 0 becomes 1 and, for example,
                        // 2 becomes 0.
                        builder.append(soundsBean.isFavorite == 0 ? 1 : 0);
                        builder.append(" WHERE id = ");
                        builder.append(soundsBean.id);
                        String query = builder.toString();
                        Cursor cursor = null;
                        // If no writable database is returned, the cursor stays null and the sound
                        // is not reloaded.
                        if (writableDatabase != null) {
                            cursor = writableDatabase.rawQuery(query, null);
                        }
                        // getCount runs the UPDATE, which returns no rows; the sound is then
                        // reloaded so that the next tap toggles from the stored value.
                        if (cursor != null && cursor.getCount() >= 0) {
                            ((PlayerActivity) this.activity).loadSound();
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        databaseHelper.close();
                    }
                } else {
                    throw null;
                }
            } else {
                // Mode 1 only ever sends stop.
                MediaConnection mediaConnection = ((PlayerActivity) this.activity).mediaConnection;
                if (mediaConnection != null) {
                    MediaControllerCompat.TransportControls controls = mediaConnection.getTransportControls();
                    if (controls != null) {
                        controls.stop();
                    }
                }
            }
            return;
        }
        // Tapping while the activity reports playback in progress does nothing.
        if (!((PlayerActivity) this.activity).isPlaying) {
            StringBuilder path = new StringBuilder().append("file:///android_asset/");
            StringBuilder folder = new StringBuilder().append("sounds/");
            SoundsBean current = ((PlayerActivity) this.activity).getSound();
            if (current != null) {
                sound = current.sound;
            }
            folder.append(sound);
            path.append(folder.toString());
            Uri uri = Uri.parse(path.toString());
            Bundle bundle = new Bundle();
            // The whole SoundsBean travels with the URI under the service's bundle key, so it must
            // be Parcelable.
            bundle.putParcelable(MediaPlaybackService.Companion.getBundleKey(), ((PlayerActivity) this.activity).getSound());
            // getSound is called a second time above, so the bundle holds whatever the activity
            // returns at that moment.
            MediaConnection mediaConnection = ((PlayerActivity) this.activity).mediaConnection;
            if (mediaConnection != null) {
                MediaControllerCompat.TransportControls controls = mediaConnection.getTransportControls();
                if (controls != null) {
                    controls.playFromUri(uri, bundle);
                }
            }
        }
    }

    /**
     * The mode is fixed here and never changes, so each button needs its own listener.
     */
    public PlayerClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }
}
