// Stand-in for the UserExperior SDK's system dialog callback.
package app.events;

public interface DialogCallback {
    void onHomeButtonPressed();
}
