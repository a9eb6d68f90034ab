// Stand-in for the UserExperior SDK's ANR error: an Error with the blocked thread's trace as cause.
package app.anr;

public final class AnrError extends Error {
    public AnrError(String message, Throwable cause) {
        super(message, cause);
    }
}
