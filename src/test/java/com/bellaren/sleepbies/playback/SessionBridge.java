/*
 * Robolectric shadows that carry media controller commands to the session in the same process. The
 * Session shadow records the callback and handler passed to setCallback in static fields shared by
 * all shadows here. The Controller and Controls shadows turn each command into a call on that
 * callback and post it to the recorded handler, so effects appear only after that handler's looper
 * runs. The session must set its callback before a controller sends anything, since earlier
 * commands are dropped.
 */
package com.bellaren.sleepbies.playback;

import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

import java.util.function.Consumer;

/**
 * The host's part that Robolectric lacks: controller commands (transport controls and media
 * buttons) reach the in-process session's callback on the session's handler, as the system
 * carries them. The session's state reaches the controllers through the compat extra binder.
 */
public final class SessionBridge {
    /**
     * Null until a session sets its callback; the Robolectric reset clears it again between tests,
     * while the handler keeps its last value.
     */
    private static MediaSession.Callback callback;
    private static Handler handler;

    private SessionBridge() {
    }

    private static void send(Consumer<MediaSession.Callback> command) {
        // Read once into a local so the posted task uses the callback current at send time, even
        // if it is replaced or reset before the handler runs.
        MediaSession.Callback target = callback;
        // With no callback the command is dropped without error; otherwise it runs later on the
        // session's handler, not inside the controller call.
        if (target != null) handler.post(() -> command.accept(target));
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @Implementation
        protected void setCallback(MediaSession.Callback cb, Handler h) {
            callback = cb;
            handler = h;
        }

        @Resetter
        public static void reset() {
            // Runs the parent shadow's reset as well, so Robolectric's own session state is
            // cleared along with the bridge's callback.
            ShadowMediaSession.reset();
            callback = null;
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent key) {
            // Wraps the key in an ACTION_MEDIA_BUTTON intent under EXTRA_KEY_EVENT, the form
            // onMediaButtonEvent receives; it reports true at once, before the callback has run.
            send(cb -> cb.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key)));
            return true;
        }
    }

    /**
     * Only these four transport commands are rerouted; other TransportControls methods are left to
     * Robolectric.
     */
    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            send(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            send(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            send(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void playFromUri(Uri uri, Bundle extras) {
            send(cb -> cb.onPlayFromUri(uri, extras));
        }
    }
}
