/*
 * Exercises MediaPlaybackService through its own session's transport controls, the PendingIntents
 * on its notification, audio focus callbacks, the becoming-noisy broadcast and onTaskRemoved. Each
 * test starts from play, which sends playFromUri with a SoundsBean for the pink noise loop. The
 * service keeps its state in PrefsStore, where the tests read 3 as playing, 2 as paused and 1 as
 * stopped, with the sound id reset to -1 on stop. The fields are built per test instance, so each
 * test gets a newly created service with its binder registered.
 */
package com.bellaren.sleepbies.playback;

import static com.bellaren.sleepbies.playback.PlaybackHost.idle;
import static com.bellaren.sleepbies.playback.PlaybackHost.player;
import static com.bellaren.sleepbies.playback.PlaybackHost.startService;
import static com.bellaren.sleepbies.playback.PlaybackHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

import app.model.SoundsBean;
import app.playback.MediaPlayerAdapter;
import app.prefs.PrefsStore;

import com.bellaren.sleepbies.players.service.MediaPlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

import java.util.concurrent.TimeUnit;

/** The playback service driven through its session, its notification and the system. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Controls.class})
public class MediaPlaybackServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsStore prefs = PrefsStore.instance;
    // startService also installs the host and media info; it must run before the controls field
    // reads the session.
    private final MediaPlaybackService service = startService();
    private final MediaControllerCompat.TransportControls controls = service.mediaSession.getController().getTransportControls();

    @Test
    public void playsTheSoundInTheForegroundPausesAndStopsFromItsNotification() throws Exception {
        play();
        assertEquals(3, prefs.getSoundIsPlaying());
        assertEquals(2, prefs.getSoundIsPlayingId());
        // The service announces the change by a broadcast with this action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action.update.sound".equals(i.getAction())));
        // The player adapter is expected to hold the asset path of the file in the bundle.
        assertEquals("sounds/pink_noise_loop.mp3", ((MediaPlayerAdapter) service.playerController).fileName);
        MediaPlayer player = player(service);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        ShadowService foreground = shadowOf(service);
        // The service runs in the foreground under notification id 412, which shown() reads back
        // from NotificationManager.
        assertEquals(412, foreground.getLastForegroundNotificationId());
        Notification playing = foreground.getLastForegroundNotification();
        assertEquals("Pink noise", playing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pause", playing.actions[0].title.toString());
        // The first notification has no artwork; the large icon is added later from a background
        // load, so waitFor polls for it.
        assertNull(playing.getLargeIcon());
        waitFor(() -> shown().getLargeIcon() != null);

        // actions[0] toggles: it reads Pause while playing and Play while paused. Pausing keeps
        // the service in the foreground.
        press(shown().actions[0].actionIntent);
        assertEquals(2, prefs.getSoundIsPlaying());
        assertFalse(player.isPlaying());
        assertEquals("Play", shown().actions[0].title.toString());
        assertFalse(foreground.isForegroundStopped());

        press(shown().actions[0].actionIntent);
        assertEquals(3, prefs.getSoundIsPlaying());
        assertTrue(player.isPlaying());

        // Dismissing the notification sends its deleteIntent. That stops playback, leaves the
        // foreground and stops the service.
        press(shown().deleteIntent);
        assertEquals(1, prefs.getSoundIsPlaying());
        assertEquals(-1, prefs.getSoundIsPlayingId());
        assertTrue(foreground.isForegroundStopped());
        assertTrue(foreground.isStoppedBySelf());
    }

    @Test
    public void audioFocusPausesResumesDucksAndStops() {
        play();
        MediaPlayer player = player(service);
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // Ducking lowers the volume to 0.2 without pausing, and a gain restores 1.0.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.2f, shadowOf(player).getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0f);

        // A transient loss pauses (2) and the next gain resumes (3), because the service paused on
        // its own.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(2, prefs.getSoundIsPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(3, prefs.getSoundIsPlaying());
        assertTrue(player.isPlaying());

        // a pause of the user's own is not undone by a gain
        controls.pause();
        idle();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(2, prefs.getSoundIsPlaying());

        // A permanent loss stops playback and the service, even from the user's own pause.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(1, prefs.getSoundIsPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void unpluggedHeadphonesPauseAndRemovingTheTaskClearsTheState() {
        play();
        // Sent to the app, this broadcast reaches the service as it would when headphones are
        // unplugged.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertEquals(2, prefs.getSoundIsPlaying());
        assertFalse(player(service).isPlaying());

        // Removing the task clears the state and stops the service, even though the sound was only
        // paused.
        service.onTaskRemoved(new Intent());
        assertEquals(1, prefs.getSoundIsPlaying());
        assertEquals(-1, prefs.getSoundIsPlayingId());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void sleepTimerCountsDownFadesOverTheLastFadeDurationAndStops() {
        // A 60 s limit with a 30 s fade: the volume stays untouched for the first 30 s and falls
        // over the last 30 s.
        prefs.setMaxTimePlay(60_000);
        prefs.setFadeDuration(30_000);
        play();
        MediaPlayer player = player(service);
        float untouched = shadowOf(player).getLeftVolume();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // After 10 s, 50 000 ms remain and the fade has not begun.
        assertEquals(50_000L, prefs.getCountDownTimer());
        assertEquals(untouched, shadowOf(player).getLeftVolume(), 0f);

        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        assertEquals(15_000L, prefs.getCountDownTimer());
        // After 45 s, 15 000 ms remain, halfway through the 30 s fade, so the volume is 15/30 =
        // 0.5.
        assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0.001f);

        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // At 60 s the countdown ends and the service stops itself.
        assertEquals(1, prefs.getSoundIsPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private void play() {
        Bundle extras = new Bundle();
        // The tests expect this bean to carry sound id 2 and the title "Pink noise".
        extras.putParcelable("bundle.sound", new SoundsBean(2, 1, "sound_pink_noise", "pink_noise.jpg", 1, 1, "", "pink_noise_loop.mp3"));
        // The uri points into the app's assets, at the same file the bean names.
        controls.playFromUri(Uri.parse("file:///android_asset/sounds/pink_noise_loop.mp3"), extras);
        idle();
    }

    /** A media button pressed from the notification: the broadcast reaches the session. */
    private static void press(PendingIntent button) throws Exception {
        // send() delivers the button's broadcast; idle lets the session handle it before the
        // caller asserts.
        button.send();
        idle();
    }

    private Notification shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(412);
    }
}
