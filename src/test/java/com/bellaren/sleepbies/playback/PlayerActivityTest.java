/*
 * Drives PlayerActivity against a real MediaPlaybackService from PlaybackHost. It checks the
 * screen's buttons, bars and dialogs against PrefsStore, the sounds table, AudioManager and
 * AlarmManager. Dialogs are found through ShadowDialog.getLatestDialog, so each helper reads a
 * dialog right after the tap that opened it. The time-picker helpers are package-visible because
 * AlarmReceiverTest sets its alarm through them. Times have seconds and milliseconds zeroed, so an
 * alarm at a picked hour and minute can be compared to the millisecond.
 */
package com.bellaren.sleepbies.playback;

import static com.bellaren.sleepbies.playback.PlaybackHost.idle;
import static com.bellaren.sleepbies.playback.PlaybackHost.open;
import static com.bellaren.sleepbies.playback.PlaybackHost.player;
import static com.bellaren.sleepbies.playback.PlaybackHost.startService;
import static com.bellaren.sleepbies.playback.PlaybackHost.tap;
import static com.bellaren.sleepbies.playback.PlaybackHost.text;
import static com.bellaren.sleepbies.playback.PlaybackHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.AudioManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.db.DatabaseHelper;
import app.prefs.PrefsStore;

import com.bellaren.sleepbies.R;
import com.bellaren.sleepbies.players.service.MediaPlaybackService;
import com.bellaren.sleepbies.ui.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The player screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Controls.class})
public class PlayerActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PrefsStore prefs = PrefsStore.instance;

    @Test
    public void showsTheSoundThenPlaysCountsDownAndStopsThroughTheService() throws Exception {
        MediaPlaybackService service = startService();
        PlayerActivity player = open(1);
        // Sound 1 is expected to be titled White noise.
        assertEquals("White noise", text(player, R.id.soundTitleView));
        ImageView image = player.findViewById(R.id.soundImageView);
        waitFor(() -> image.getDrawable() != null);
        TextView play = player.findViewById(R.id.playButton), stop = player.findViewById(R.id.stopButton);
        // Nothing plays yet, so stop starts disabled.
        assertFalse(stop.isEnabled());

        tap(play);
        assertEquals(3, prefs.getSoundIsPlaying());
        assertEquals(1, prefs.getSoundIsPlayingId());
        assertTrue(player(service).isPlaying());
        // Play stays disabled while the sound runs.
        assertFalse(play.isEnabled());
        // With the default 15 min limit, three seconds of looper time leave 0:14:57.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("time remaining 0:14:57", text(player, R.id.timeRemainingView));

        tap(stop);
        assertEquals(1, prefs.getSoundIsPlaying());
        // Stopping releases the player, so the adapter's mediaPlayer becomes null.
        assertNull(player(service));
        assertFalse(stop.isEnabled());
        assertTrue(play.isEnabled());
        // After a stop, the remaining time resets to the full limit.
        assertEquals("time remaining 0:15:00", text(player, R.id.timeRemainingView));

        // reopened while the service reports the stop: play is offered again
        assertTrue(open(1).findViewById(R.id.playButton).isEnabled());
    }

    @Test
    public void favouriteBoxSetsAndClearsTheStoredFavourite() {
        startService();
        PlayerActivity player = open(1);
        CheckBox favourite = player.findViewById(R.id.favouriteCheckBox);
        assertFalse(favourite.isChecked());
        tap(favourite);
        assertTrue(favourite.isChecked());
        // The checkbox writes is_favorite on the sound's row: 1 when checked and 0 when cleared.
        assertEquals(1, storedFavourite(1));
        tap(favourite);
        assertFalse(favourite.isChecked());
        assertEquals(0, storedFavourite(1));
    }

    @Test
    public void volumeBarSetsTheMusicStreamAndTheStoredVolume() {
        startService();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Before the screen opens, the stored volume still holds 15 while the stream is set to 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        assertEquals(15, prefs.getSoundVolume());
        SeekBar volume = open(1).findViewById(R.id.volumeSeekBar);
        // Opening the screen copies the stream volume into both the store and the bar.
        assertEquals(6, prefs.getSoundVolume());
        assertEquals(6, volume.getProgress());

        // setProgress fires the bar's listener as a drag would, updating the store and the music
        // stream.
        volume.setProgress(10);
        assertEquals(10, prefs.getSoundVolume());
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A new screen starts its bar from the stored value.
        assertEquals(10, ((SeekBar) open(1).findViewById(R.id.volumeSeekBar)).getProgress());
    }

    @Test
    public void durationBarHelpAndFadeOptionsFollowThePlayLimit() {
        startService();
        PlayerActivity player = open(1);
        // The default play limit is 15 min.
        assertEquals("time remaining 0:15:00", text(player, R.id.timeRemainingView));
        assertEquals("15 min", text(player, R.id.durationSummary));

        tap(player.findViewById(R.id.durationHelpButton));
        assertEquals(app.getString(R.string.description_duration_popup), dialogMessage());

        // fade: its info, then the options no longer than 15 min (0 s to 15 min), one chosen
        assertEquals(7, chooseFade(player, 2));
        assertEquals(60_000L, prefs.getFadeDuration());
        assertEquals(2, prefs.getFadeDurationIndex());
        assertEquals("1 min", text(player, R.id.fadeTextView));

        // a limit shorter than the fade turns the fade off
        ((SeekBar) player.findViewById(R.id.durationSeekBar)).setProgress(0);
        // Progress 0 is the shortest limit, 30 000 ms, stored with index 0.
        assertEquals(30_000L, prefs.getMaxTimePlay());
        assertEquals(0, prefs.getMaxTimePlayIndex());
        assertEquals("30s", text(player, R.id.durationSummary));
        assertEquals("time remaining 0:00:30", text(player, R.id.timeRemainingView));
        // The 1 min fade no longer fits in 30 s, so it is cleared to 0 and its label emptied.
        assertEquals(0L, prefs.getFadeDuration());
        assertEquals("", text(player, R.id.fadeTextView));
        // Only two options fit a 30 s limit; option 1 is the 30 s fade.
        assertEquals(2, chooseFade(player, 1));
        assertEquals(30_000L, prefs.getFadeDuration());
        assertEquals("30s", text(player, R.id.fadeTextView));
    }

    @Test
    public void scheduleSetsAnExactAlarmForTodayOrTomorrowAndStopsPlayback() {
        MediaPlaybackService service = startService();
        PlayerActivity player = open(1);
        tap(player.findViewById(R.id.playButton));
        assertTrue(player(service).isPlaying());

        // Setting an alarm must also stop the current playback and re-enable play.
        Calendar soon = minutesFromNow(2);
        pickAlarmTime(player, soon);
        assertAlarmAt(player, soon.getTimeInMillis());
        assertEquals(1, prefs.getSoundIsPlaying());
        assertTrue(player.findViewById(R.id.playButton).isEnabled());

        Calendar passed = minutesFromNow(-2);
        TimePickerDialog picker = openPicker(player);
        // The picker opens at the time already scheduled.
        assertEquals(soon.get(Calendar.HOUR_OF_DAY), picker.onSaveInstanceState().getInt("hour"));
        assertEquals(soon.get(Calendar.MINUTE), picker.onSaveInstanceState().getInt("minute"));
        pick(picker, passed);
        // A time already past today is scheduled for the same time tomorrow.
        passed.add(Calendar.DAY_OF_MONTH, 1);
        assertAlarmAt(player, passed.getTimeInMillis());
        // The new alarm replaces the old one rather than adding a second.
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
    }

    @Test
    public void openingAnotherSoundStopsPlaybackAndCancelsTheAlarm() {
        startService();
        PlayerActivity first = open(2);
        pickAlarmTime(first, minutesFromNow(5));
        tap(first.findViewById(R.id.playButton));
        assertEquals(3, prefs.getSoundIsPlaying());

        // Reopening the same sound keeps it playing and keeps its alarm.
        open(2);
        assertEquals(3, prefs.getSoundIsPlaying());
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());

        // Opening a different sound stops playback, clears the alarm and its label, and makes
        // sound 1 the current sound.
        PlayerActivity other = open(1);
        assertEquals(1, prefs.getSoundIsPlaying());
        assertEquals(0L, prefs.getAlarmTime());
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
        assertEquals("", text(other, R.id.scheduleTextView));
        assertEquals(1, prefs.getCurrentSoundId());
    }

    private int storedFavourite(int id) {
        // Reads the row straight from the app's database; try-with-resources closes the cursor.
        try (Cursor c = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("SELECT is_favorite FROM sounds WHERE id = ?", new String[] {String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the fade button, confirms its info and picks an option; returns how many were offered. */
    private static int chooseFade(PlayerActivity player, int option) {
        // The fade button first shows an info dialog, whose positive button opens the list of
        // options.
        tap(player.findViewById(R.id.fadeButton));
        assertEquals(player.getString(R.string.description_2_upgrade_item_sleeptot), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = choice.getListView();
        int offered = list.getAdapter().getCount();
        // performItemClick runs the list's item listener as a tap would; the dialog must close
        // afterwards.
        list.performItemClick(list.getAdapter().getView(option, null, list), option, option);
        idle();
        assertFalse(choice.isShowing());
        return offered;
    }

    // Zeroing seconds and milliseconds matches what a picker can set, so the alarm time can be
    // compared exactly; a negative count gives a time already past.
    static Calendar minutesFromNow(int minutes) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        time.add(Calendar.MINUTE, minutes);
        return time;
    }

    private static TimePickerDialog openPicker(PlayerActivity player) {
        tap(player.findViewById(R.id.scheduleButton));
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(TimePickerDialog picker, Calendar time) {
        // updateTime sets the picker's fields; the positive button then passes them to the
        // activity's listener.
        picker.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pickAlarmTime(PlayerActivity player, Calendar time) {
        pick(openPicker(player), time);
    }

    private void assertAlarmAt(PlayerActivity player, long at) {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
        // The alarm must wake the device at a wall-clock time and be exact, with a zero-length
        // window.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(at, alarm.triggerAtTime);
        assertEquals(0L, alarm.getWindowLengthMs());
        assertEquals(at, prefs.getAlarmTime());
        // The label shows the alarm as 24-hour HH:mm in the default locale and time zone.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(at)), text(player, R.id.scheduleTextView));
    }

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }
}
