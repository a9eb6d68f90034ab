package app.playback;

public abstract class PlayerListener {

    /**
     * This method is final and empty, so subclasses cannot react here. Stop handling lives in
     * updateState.
     */
    public final void onPlaybackStopped() {
    }
}
