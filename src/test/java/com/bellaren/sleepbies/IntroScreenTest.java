/*
 * Drives the intro screen under Robolectric. start installs the host parts, registers the intro
 * clip's media info, then builds and idles the activity; each test then reaches views by id. media
 * makes an asset known to ShadowMediaPlayer and returns its DataSource, so a test can check which
 * file a player was given. showSurface calls a card's TextureView listener by hand, which is when
 * a VideoCardView can use its player. The destroy test swaps in DeviceMediaPlayer, so calling stop
 * on an unprepared player throws as it does on a device.
 */
package com.bellaren.sleepbies;

import static com.bellaren.sleepbies.Screens.awaitImage;
import static com.bellaren.sleepbies.Screens.item;
import static com.bellaren.sleepbies.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.sleepbies.ui.HomeActivity;
import com.bellaren.sleepbies.ui.IntroActivity;
import com.bellaren.sleepbies.widget.VideoCardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import app.ui.gallery.SoundAdapter;

/** The intro's images, videos, sound gallery and start-trial area. */
@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<IntroActivity> screen;
    private IntroActivity intro;

    /** Robolectric decodes no media: the bundled clips are made known to its MediaPlayer. */
    private DataSource media(String asset) throws IOException {
        DataSource source = DataSource.toDataSource(app.getAssets().openFd(asset));
        // MediaInfo gives a 600 000 ms duration and no preparation delay, so a prepare finishes on
        // the next idle.
        ShadowMediaPlayer.addMediaInfo(source, new MediaInfo(600_000, 0));
        return source;
    }

    @Before
    public void start() throws IOException {
        Host.install(app);
        // Registered before setup, so the clip is already known when the activity's cards load it.
        media("amp/sleeptot_amp_vid2.mp4");
        screen = Robolectric.buildActivity(IntroActivity.class).setup();
        intro = screen.get();
        // Runs the tasks the activity posted during setup before any test reads its views.
        Screens.idle();
    }

    /** The host's part: Robolectric never makes a TextureView's surface available. */
    private VideoCardView showSurface(int id) {
        VideoCardView card = intro.findViewById(id);
        TextureView texture = card.findViewById(R.id.videoView);
        // Calling the card's own listener is the only way its surface becomes available here;
        // idling then runs what the card posts in response.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        Screens.idle();
        return card;
    }

    @Test
    public void introShowsImagesVideoAndPlayableGallery() throws Exception {
        // Each id is a card whose inner imageView is filled by Picasso on its own threads, so each
        // one is waited for rather than read at once.
        for (int id : new int[]{R.id.driftAsleepImageView, R.id.anyTimeImageView, R.id.safeToUseImageView,
                R.id.miracleAppVideoView}) {
            awaitImage(intro.findViewById(id).findViewById(R.id.imageView));
        }
        RecyclerView carousel = intro.findViewById(R.id.carouselRecyclerView);
        // The carousel adapter holds three items, and its first child is already laid out after
        // setup.
        assertEquals(3, carousel.getAdapter().getItemCount());
        awaitImage((ImageView) carousel.getChildAt(0));
        // The calm card starts playing once its surface exists, because its clip was registered in
        // start.
        assertTrue(showSurface(R.id.calmVideoView).mediaPlayer.isPlaying());

        RecyclerView gallery = intro.findViewById(R.id.recyclerView);
        // All nine sounds are laid out as children, so item() finds a holder at each position
        // tapped below.
        assertEquals(9, gallery.getChildCount());
        assertEquals("Heartbeat", Screens.text(item(gallery, 1), R.id.labelView));
        SoundAdapter sounds = (SoundAdapter) gallery.getAdapter();
        // Both sound files are registered before the taps that open them; item 0 is expected to
        // play white noise and item 1 heartbeat.
        DataSource whiteNoise = media("sounds/white_noise_loop.mp3");
        DataSource heartbeat = media("sounds/heartbeat_loop.mp3");
        // The first tap creates and starts the adapter's player. A second tap on the same item
        // pauses it, and a third resumes that same instance.
        tap(item(gallery, 0));
        MediaPlayer first = sounds.player;
        assertEquals(whiteNoise, shadowOf(first).getDataSource());
        assertTrue(first.isPlaying());
        tap(item(gallery, 0));
        assertFalse(first.isPlaying());
        tap(item(gallery, 0));
        assertTrue(first.isPlaying());
        // Tapping another item releases the old player, which reaches END, and replaces the
        // adapter's player field with a new one on the heartbeat file.
        tap(item(gallery, 1));
        assertNotSame(first, sounds.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(heartbeat, shadowOf(sounds.player).getDataSource());
        assertTrue(sounds.player.isPlaying());

        // The start-trial area is expected to open HomeActivity; Screens.started reads the intent
        // Robolectric recorded.
        tap(intro.findViewById(R.id.startTrialLayout));
        assertEquals(HomeActivity.class.getName(), Screens.started(intro).getComponent().getClassName());
    }

    @Test
    public void videoThatCannotPlayShowsItsFallbackImage() throws Exception {
        // The help card's player is expected never to start; the card shows its errorImageView in
        // place of the video.
        VideoCardView help = showSurface(R.id.helpVideoView);
        assertFalse(help.mediaPlayer.isPlaying());
        awaitImage(help.findViewById(R.id.errorImageView));
    }

    /** As on a device, stop() throws until the player is prepared. */
    @Implements(MediaPlayer.class)
    public static class DeviceMediaPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void _stop() {
            // IDLE and INITIALIZED come before prepare, so the destroy test fails if a card calls
            // stop on a player it never prepared.
            if (getState() == State.IDLE || getState() == State.INITIALIZED) {
                throw new IllegalStateException("stop called in state " + getState());
            }
            super._stop();
        }
    }

    /**
     * The file counts as open while its underlying descriptor is still valid; closing it
     * invalidates the descriptor.
     */
    private static boolean open(AssetFileDescriptor file) {
        return file.getParcelFileDescriptor().getFileDescriptor().valid();
    }

    @Test
    @Config(shadows = DeviceMediaPlayer.class)
    public void closingTheIntroReleasesItsVideosPlayersFilesAndTextures() {
        VideoCardView calm = intro.findViewById(R.id.calmVideoView), help = intro.findViewById(R.id.helpVideoView);
        // loadVideo on a card that already holds a file must close the old descriptor before it
        // opens the new one.
        AssetFileDescriptor replaced = calm.fileDescriptor;
        calm.loadVideo("amp/sleeptot_amp_vid2.mp4");
        assertFalse(open(replaced));
        TextureView texture = calm.findViewById(R.id.videoView);
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        assertTrue("the texture is freed", texture.getSurfaceTextureListener().onSurfaceTextureDestroyed(new SurfaceTexture(0)));

        // closed before either surface appeared, so neither player was prepared
        VideoCardView[] cards = {calm, help};
        // Captured before destroy, because destroy is expected to null the cards' mediaPlayer
        // fields.
        MediaPlayer[] players = {calm.mediaPlayer, help.mediaPlayer};
        AssetFileDescriptor[] files = {calm.fileDescriptor, help.fileDescriptor};
        // Under DeviceMediaPlayer this throws if a card calls stop on these unprepared players.
        // The loop then checks that each field was nulled, each player reached END and each file
        // was closed.
        screen.destroy();
        for (int i = 0; i < 2; i++) {
            assertNull(cards[i].mediaPlayer);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[i]).getState());
            assertFalse(open(files[i]));
        }
    }
}
