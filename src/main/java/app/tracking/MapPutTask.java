/*
 * Runnable that stores a long value under a key in the controller's timestampsByKey map, replacing
 * any earlier value, and does nothing when that map is null.
 */
package app.tracking;

public final class MapPutTask implements Runnable {
    public final RecordingController owner;
    public final String key;
    public final long value;

    public MapPutTask(RecordingController recordingController, String key, long value) {
        this.owner = recordingController;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        String tag = RecordingController.TAG;
        synchronized (this) {
            if (this.owner.timestampsByKey != null) {
                // Removing and then putting gives the same result as a plain put: afterwards the
                // key maps to this.value.
                if (this.owner.timestampsByKey.containsKey(this.key)) {
                    this.owner.timestampsByKey.remove(this.key);
                }
                this.owner.timestampsByKey.put(this.key, this.value);
            }
        }
    }
}
