// Stand-in for the UserExperior SDK's recording state, saved as Gson JSON.
package app.gesture;

public final class RecordingState {
    public boolean active;
    public boolean anrUpload;
    public RecordingPhase phase = RecordingPhase.INITIAL_STATE;
    public String anrFileName;
}
