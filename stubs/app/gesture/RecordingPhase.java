// Stand-in for the UserExperior SDK's recording phases.
package app.gesture;

public enum RecordingPhase {
    INITIAL_STATE
}
