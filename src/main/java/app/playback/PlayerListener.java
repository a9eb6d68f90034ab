package app.playback;

public abstract class PlayerListener {

    /**
     * This method is final and empty, so subclasses cannot react here. Completion is handled in
     * updateState.
     */
    public final void onPlaybackComplete() {
    }
}
