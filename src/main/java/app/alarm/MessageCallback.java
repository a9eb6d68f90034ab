/*
 * Callback with a single method that receives a message string.
 */
package app.alarm;

public interface MessageCallback {
    public abstract void onMessage(String message);
}
