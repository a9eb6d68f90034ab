/*
 * Sets up the host for the playback tests. startService creates MediaPlaybackService and registers
 * its binder, so a PlayerActivity's media browser binds to that same instance, and every
 * MediaPlayer data source gets 60 000 ms of media info. open builds and idles a PlayerActivity
 * from an intent, as the alarm delivers, or from a sound id. player reads the live MediaPlayer out
 * of the service's adapter. tap, idle and waitFor end each action with the main looper drained.
 */
package com.bellaren.sleepbies.playback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import app.playback.MediaPlayerAdapter;

import com.bellaren.sleepbies.Host;
import com.bellaren.sleepbies.players.service.MediaPlaybackService;
import com.bellaren.sleepbies.ui.PlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/**
 * The host's part for playback tests: the playback service built and handed to the media
 * browser's bind, and media info for every data source (Robolectric decodes no media).
 */
final class PlaybackHost {
    private PlaybackHost() {
    }

    static MediaPlaybackService startService() {
        Application app = RuntimeEnvironment.getApplication();
        Host.install(app);
        // One provider covers every source, so any sound file a test plays can prepare. The zero
        // preparation delay lets a prepare finish on the next idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        // Binding to the service's component then returns this instance's binder, so tests inspect
        // the same service the screens talk to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    static PlayerActivity open(Intent intent) {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        idle();
        return player;
    }

    static PlayerActivity open(int soundId) {
        // sound.id.extra is the key the player screen reads for its sound; the alarm's intent
        // carries the same key.
        return open(new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("sound.id.extra", soundId));
    }

    static MediaPlayer player(MediaPlaybackService service) {
        // Reads null once playback is stopped, as PlayerActivityTest asserts after tapping stop.
        return ((MediaPlayerAdapter) service.playerController).mediaPlayer;
    }

    /** A user's tap: only an enabled view can be tapped. */
    static void tap(View view) {
        // performClick fires even on a disabled view, so this check limits taps to what a user
        // could press.
        assertTrue("tapped a disabled view", view.isEnabled());
        view.performClick();
        idle();
    }

    static String text(PlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work on background threads (image loads) and what they post back. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s, idling after each so results posted to the main
        // thread are delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
