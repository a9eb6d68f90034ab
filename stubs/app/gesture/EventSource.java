// Stand-in for the UserExperior SDK's event sources: the user, or the SDK itself.
package app.gesture;

public enum EventSource {
    USER,
    UE
}
