// Stand-in for the UserExperior SDK's result callback.
package app.support;

public interface ResultCallback {
    void onResult(Object payload);
}
