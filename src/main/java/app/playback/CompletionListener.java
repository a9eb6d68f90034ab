/*
 * Connects MediaPlayer end-of-playback to a MediaPlayerAdapter. It notifies the owner's listener
 * and then moves the owner to STATE_PAUSED rather than a stopped state.
 */
package app.playback;

import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerAdapter owner;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The listener is notified before the owner moves to STATE_PAUSED.
        this.owner.listener.onPlaybackComplete();
        this.owner.updateState(PlaybackStateCompat.STATE_PAUSED);
    }

    public CompletionListener(MediaPlayerAdapter owner) {
        this.owner = owner;
    }
}
