/*
 * Covers the alarm path end to end. PlayerActivityTest's helpers set an alarm two minutes ahead
 * for sound 4, the test fires the scheduled PendingIntent itself, and the intent the receiver
 * starts is opened as the player screen. The second test calls AlarmReceiver directly with no
 * alarm set and expects no screen to start.
 */
package com.bellaren.sleepbies.playback;

import static com.bellaren.sleepbies.playback.PlaybackHost.idle;
import static com.bellaren.sleepbies.playback.PlaybackHost.open;
import static com.bellaren.sleepbies.playback.PlaybackHost.player;
import static com.bellaren.sleepbies.playback.PlaybackHost.startService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.prefs.PrefsStore;

import com.bellaren.sleepbies.alarm.AlarmReceiver;
import com.bellaren.sleepbies.players.service.MediaPlaybackService;
import com.bellaren.sleepbies.ui.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The alarm set on the player screen opens the player for its sound and plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Controls.class})
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firedAlarmOpensThePlayerForTheStoredSoundAndPlaysIt() throws Exception {
        MediaPlaybackService service = startService();
        PlayerActivityTest.pickAlarmTime(open(4), PlayerActivityTest.minutesFromNow(2));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // Fires the alarm at once instead of waiting for its time; idle lets the receiver's work
        // run.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("sound.id.extra", -1));
        // Once the alarm has fired, the stored alarm time is expected to be cleared to 0.
        assertEquals(0L, PrefsStore.instance.getAlarmTime());

        open(opened);
        // 3 is the state the other tests read while a sound is playing.
        assertEquals(3, PrefsStore.instance.getSoundIsPlaying());
        assertEquals(4, PrefsStore.instance.getSoundIsPlayingId());
        assertTrue(player(service).isPlaying());
    }

    @Test
    public void alarmWithoutASoundOpensNothing() {
        // No alarm was set in this test, so the receiver finds no stored sound and starts nothing.
        new AlarmReceiver().onReceive(app, new Intent(AlarmReceiver.action));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
