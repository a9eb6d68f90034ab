package app.playback;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerAdapter owner;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The listener is notified before the owner moves to state 2.
        this.owner.listener.onPlaybackStopped();
        this.owner.updateState(2);
    }

    public CompletionListener(MediaPlayerAdapter owner) {
        this.owner = owner;
    }
}
