/*
 * Raises the controller's low-memory level to a new limit and derives limitValue from it.
 */
package app.tracking;

import android.os.SystemClock;

public final class UpdateLimitTask implements Runnable {
    public final RecordingController controller;
    public final int limit;

    public UpdateLimitTask(RecordingController controller, int limit) {
        this.controller = controller;
        this.limit = limit;
    }

    @Override
    public final void run() {
        synchronized (this) {
            // The level only goes up. For example, with level 1 and a limit of 3, the level
            // becomes 3, limitValue becomes 600 and the update time is stamped; a limit of 3 or
            // less then changes nothing.
            if (controller.lowMemoryLevel < limit) {
                controller.lowMemoryLevel = limit;
                controller.limitValue = controller.lowMemoryLevel * 200;
                controller.lastUpdateTime = SystemClock.uptimeMillis();
            }
        }
    }
}
