/*
 * Media browser service that owns a MediaSessionCompat and hands playback to a FocusAwarePlayer
 * built as a MediaPlayerAdapter. onCreate wires the session's callback, flags, media button
 * receiver and initial state, then publishes the session token. Session commands such as play from
 * URI, pause, stop and media buttons reach the player through MediaSessionCallback. Playback state
 * goes two ways: to the session through updatePlaybackState, and to PrefsStore plus an
 * "action.update.sound" broadcast through updateSound and updateSoundState, which screens listen
 * for. Browsing offers a root named after the app and no children.
 */
package com.bellaren.sleepbies.players.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import app.model.SoundsBean;
import app.playback.FocusAwarePlayer;
import app.playback.MediaPlayerAdapter;
import app.playback.PlayerListener;
import app.playback.notification.PlaybackNotification;
import app.prefs.PrefsStore;

import com.bellaren.sleepbies.R;

import java.util.ArrayList;
import java.util.List;

public final class MediaPlaybackService extends MediaBrowserServiceCompat {
    public static final Companion Companion = new Companion();
    /**
     * The simple class name, used as the log tag for every log line here.
     */
    public final String TAG = MediaPlaybackService.class.getSimpleName();
    /**
     * Written through the static setPrepared helper.
     */
    public boolean isPrepared;
    public PlaybackNotification notificationHelper;
    public FocusAwarePlayer playerController;
    public MediaSessionCompat mediaSession;

    /**
     * The listener handed to MediaPlayerAdapter in onCreate. It and its ServiceManager each keep a
     * reference to the enclosing service.
     */
    public final class MediaPlayerListener extends PlayerListener {
        public final ServiceManager serviceManager = new ServiceManager();
        public final MediaPlaybackService service = MediaPlaybackService.this;

        public final class ServiceManager {
            public final MediaPlaybackService service = MediaPlaybackService.this;
        }
    }

    /**
     * Turns session commands into calls on playerController. Each call checks the player for null
     * first, so commands arriving after it is gone do nothing.
     */
    public final class MediaSessionCallback extends MediaSessionCompat.Callback {
        /**
         * Queue items are pushed to the session with setQueue after each change. Each item's queue
         * id is the hashCode of its description.
         */
        public final ArrayList<MediaSessionCompat.QueueItem> queue = new ArrayList<>();

        // Prepare request from the session.
        @Override
        public void onPrepare() {
            Log.i(MediaPlaybackService.this.TAG, "MediaPlaybackService -> MediaSessionCallback: onPrepare");
        }

        // Stop request from the session.
        @Override
        public void onStop() {
            Log.i(MediaPlaybackService.this.TAG, "MediaPlaybackService -> MediaSessionCallback: onStop");
            FocusAwarePlayer focusAwarePlayer = MediaPlaybackService.this.playerController;
            if (focusAwarePlayer != null) {
                focusAwarePlayer.release();
            }
        }

        @Override
        public boolean onMediaButtonEvent(Intent intent) {
            // Returning false reports the event as not handled for null intents and for any action
            // other than ACTION_MEDIA_BUTTON.
            if (intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                return false;
            }
            Log.i(MediaPlaybackService.this.TAG,
                    "MediaPlaybackService -> MediaSessionCallback: onMediaButtonEvent: " + intent.getAction());
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            FocusAwarePlayer focusAwarePlayer;
            // The stop key releases the player, play plays and pause pauses. Other keys change
            // nothing.
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    focusAwarePlayer = MediaPlaybackService.this.playerController;
                    if (focusAwarePlayer != null) {
                        focusAwarePlayer.release();
                        break;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    focusAwarePlayer = MediaPlaybackService.this.playerController;
                    if (focusAwarePlayer != null) {
                        focusAwarePlayer.play();
                        break;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    focusAwarePlayer = MediaPlaybackService.this.playerController;
                    if (focusAwarePlayer != null) {
                        focusAwarePlayer.pause();
                        break;
                    }
                    break;
                default:
                    break;
            }
            // True is returned for every media-button intent, including ignored keys, so the
            // default handling in MediaSessionCompat.Callback never runs for them.
            return true;
        }

        // Play request carrying the sound in its extras.
        @Override
        public void onPlayFromUri(Uri uri, Bundle bundle) {
            SoundsBean soundsBean = null;
            // Playback is driven by the SoundsBean stored under the "bundle.sound" key. With no
            // extras, or no bean under that key, nothing is played.
            if (bundle != null) {
                soundsBean = (SoundsBean) bundle.getParcelable(Companion.getBundleKey());
            }
            Log.i(MediaPlaybackService.this.TAG, "MediaPlaybackService -> MediaSessionCallback: onPlay: \n"
                    + (soundsBean != null ? soundsBean.toString() : null));
            if (soundsBean != null) {
                try {
                    MediaSessionCompat session = MediaPlaybackService.this.mediaSession;
                    if (session != null) {
                        // The session is marked active before the sound is stored and loaded.
                        session.setActive(true);
                    }
                    // STATE_PLAYING and the sound id are stored before loading, so screens
                    // refreshed by the broadcast already see the new id.
                    MediaPlaybackService.this.updateSound(PlaybackStateCompat.STATE_PLAYING, soundsBean.id);
                    MediaPlaybackService.this.sendBroadcast(new Intent("action.update.sound"));
                    FocusAwarePlayer player = MediaPlaybackService.this.playerController;
                    if (player != null) {
                        // The path is "sounds/" followed by the bean's sound field; a sound of
                        // "rain.mp3" loads "sounds/rain.mp3".
                        player.loadSong("sounds/" + soundsBean.sound, soundsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while activating, storing or loading prints its stack trace
                    // and stops the service.
                    MediaPlaybackService.this.stopSelf();
                }
            }
        }

        // Pause request from the session.
        @Override
        public void onPause() {
            Log.i(MediaPlaybackService.this.TAG, "MediaPlaybackService -> MediaSessionCallback: onPause");
            FocusAwarePlayer focusAwarePlayer = MediaPlaybackService.this.playerController;
            if (focusAwarePlayer != null) {
                focusAwarePlayer.pause();
            }
        }

        // A queue item was added.
        @Override
        public void onAddQueueItem(MediaDescriptionCompat description) {
            this.queue.add(new MediaSessionCompat.QueueItem(description, description.hashCode()));
            MediaSessionCompat session = MediaPlaybackService.this.mediaSession;
            if (session != null) {
                // The session receives the whole updated list each time, not just the added item.
                session.setQueue(this.queue);
            }
            Log.i(MediaPlaybackService.this.TAG, "MediaPlaybackService -> MediaSessionCallback: onAddQueueItem");
        }

        // A queue item was removed.
        @Override
        public void onRemoveQueueItem(MediaDescriptionCompat description) {
            this.queue.remove(new MediaSessionCompat.QueueItem(description,
                    description != null ? description.hashCode() : 0));
            MediaSessionCompat session = MediaPlaybackService.this.mediaSession;
            if (session != null) {
                session.setQueue(this.queue);
            }
            Log.i(MediaPlaybackService.this.TAG, "MediaPlaybackService -> MediaSessionCallback: onRemoveQueueItem");
        }

        // Seek request from the session.
        @Override
        public void onSeekTo(long pos) {
            Log.i(MediaPlaybackService.this.TAG, "MediaPlaybackService -> MediaSessionCallback: onSeekTo " + pos);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the extras key "bundle.sound" under which callers place the SoundsBean for
         * onPlayFromUri.
         */
        public final String getBundleKey() {
            return MediaPlaybackService.getSoundBundleKey();
        }
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        Log.i(this.TAG, "MediaPlaybackService: onGetRoot PackageName:" + clientPackageName + " | clientUid:" + clientUid);
        // The root id is the app name string and its extras are null. A root is returned for every
        // caller, because no package or uid is checked.
        return new MediaBrowserServiceCompat.BrowserRoot(getString(R.string.app_name), null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MediaSessionCompat.Token token = null;
        // The session tag is the full class name. The receiver component and media-button
        // PendingIntent passed here are null; a PendingIntent is set below instead.
        this.mediaSession = new MediaSessionCompat(this, MediaPlaybackService.class.getName(), null, null);
        MediaSessionCompat session = this.mediaSession;
        if (session != null) {
            session.setCallback(new MediaSessionCallback());
        }
        session = this.mediaSession;
        if (session != null) {
            session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                    | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                    | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setClass(this, MediaButtonReceiver.class);
        // Media-button broadcasts go to MediaButtonReceiver. The request code and flags are both
        // 0.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent, 0);
        session = this.mediaSession;
        if (session != null) {
            session.setMediaButtonReceiver(broadcast);
        }
        session = this.mediaSession;
        if (session != null) {
            token = session.getSessionToken();
        }
        // Connected browsers reach the session through this token. It stays null only if the
        // session field were null.
        setSessionToken(token);
        this.notificationHelper = new PlaybackNotification(this);
        MediaSessionCompat session2 = this.mediaSession;
        if (session2 != null) {
            // The initial state is STATE_NONE at position 0 with play actions, the same actions
            // updatePlaybackState offers for any state other than STATE_PLAYING.
            PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0L, 0.0f, 0L)
                    .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE).build();
            session2.setPlaybackState(playbackState);
        }
        // The player reports back through a fresh MediaPlayerListener.
        this.playerController = new MediaPlayerAdapter(this, new MediaPlayerListener());
        Log.i(this.TAG, "MediaPlaybackService: onCreate");
    }

    @Override
    public void onDestroy() {
        // The stored state is set to STATE_STOPPED and the id to -1 before the player and session go
        // away. The broadcast makes open screens drop their player icon.
        updateSoundState(PlaybackStateCompat.STATE_STOPPED);
        // Stored state and broadcast go out while the player and session still exist. The player
        // is released first, then the session is deactivated and released.
        super.onDestroy();
        FocusAwarePlayer focusAwarePlayer = this.playerController;
        if (focusAwarePlayer != null) {
            focusAwarePlayer.release();
        }
        MediaSessionCompat mediaSessionCompat = this.mediaSession;
        if (mediaSessionCompat != null) {
            mediaSessionCompat.setActive(false);
        }
        mediaSessionCompat = this.mediaSession;
        if (mediaSessionCompat != null) {
            mediaSessionCompat.release();
        }
        Log.i(this.TAG, "MediaPlaybackService: onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // handleIntent turns a media-button intent into a key event for the session, which
            // then reaches MediaSessionCallback.onMediaButtonEvent.
            MediaButtonReceiver.handleIntent(this.mediaSession, intent);
        }
        // START_STICKY lets the system recreate the service after killing it and call this again
        // with a null intent, which is why the intent is checked above.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i(this.TAG, "MediaPlaybackService: onTaskRemoved");
        // When the app's task is swiped away, STATE_STOPPED and id -1 are stored and broadcast
        // before the service stops itself.
        updateSoundState(PlaybackStateCompat.STATE_STOPPED);
        stopSelf();
    }

    @Override
    public void onLoadChildren(String parentId,
            MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        Log.i(this.TAG, "MediaPlaybackService: onLoadChildren parentId:" + parentId);
        // A null result gives browsers no children under any parent id.
        result.sendResult(null);
    }

    /**
     * Publishes a state to the session with actions that match it. For example, STATE_PAUSED
     * offers ACTION_PLAY and ACTION_PLAY_PAUSE, so controllers show a play button.
     */
    public final void updatePlaybackState(int state) {
        // STATE_PLAYING offers pause and every other state offers play. Position is -1 and speed 0,
        // stamped with the current elapsedRealtime.
        long actions = state == PlaybackStateCompat.STATE_PLAYING
                ? PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
                : PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        MediaSessionCompat mediaSessionCompat = this.mediaSession;
        if (mediaSessionCompat != null) {
            PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder().setState(state, -1L, 0.0f, elapsedRealtime)
                    .setActions(actions).build();
            mediaSessionCompat.setPlaybackState(playbackState);
        }
    }

    /**
     * Static forwarder that takes the service explicitly and calls updatePlaybackState on it.
     */
    public static final void setPlaybackState(MediaPlaybackService mediaPlaybackService, int state) {
        mediaPlaybackService.updatePlaybackState(state);
    }

    /**
     * Static setter for isPrepared on the given service.
     */
    public static final void setPrepared(MediaPlaybackService mediaPlaybackService, boolean prepared) {
        mediaPlaybackService.isPrepared = prepared;
    }

    public static final String getSoundBundleKey() {
        return "bundle.sound";
    }

    /**
     * Stores the state and the sound id in PrefsStore, then broadcasts, so receivers such as
     * HomeActivity's read the new values when they rebuild.
     */
    public final void updateSound(int state, int soundId) {
        PrefsStore.instance.setSoundIsPlaying(state);
        PrefsStore.instance.setSoundIsPlayingId(soundId);
        sendBroadcast(new Intent("action.update.sound"));
    }

    /**
     * The id is reset to -1 only for STATE_STOPPED. Other states keep the last sound id.
     */
    public final void updateSoundState(int state) {
        PrefsStore.instance.setSoundIsPlaying(state);
        if (state == PlaybackStateCompat.STATE_STOPPED) {
            PrefsStore.instance.setSoundIsPlayingId(-1);
        }
        // The broadcast is sent after the stores, so a receiver reading PrefsStore sees the new
        // state.
        sendBroadcast(new Intent("action.update.sound"));
    }
}
