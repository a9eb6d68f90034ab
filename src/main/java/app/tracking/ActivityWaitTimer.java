/*
 * Hands the controller's current activity to the recording service once a 1500 ms countdown ends,
 * ticking every 100 ms but doing nothing on a tick. When it finishes it also clears the
 * controller's waiting flag and cancels the timer the controller holds.
 */
package app.tracking;

import android.app.Activity;
import android.os.CountDownTimer;

import app.gesture.ActivityTracker;

public final class ActivityWaitTimer extends CountDownTimer {
    public final RecordingController controller;

    public ActivityWaitTimer(RecordingController controller) {
        super(1500L, 100L);
        this.controller = controller;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (controller.recordingService != null) {
            Activity latestActivity = null;
            ActivityTracker tracker = controller.activityTracker;
            if (tracker != null) {
                latestActivity = tracker.getActivity();
            }
            // If there is no tracker, null is passed, so the service's latest activity is cleared
            // rather than left as it was.
            controller.recordingService.setLatestActivity(latestActivity);
        }
        // The flag is cleared even when no service exists, so a later wait can start.
        controller.activityWaiting = false;
        if (controller.activityWaitTimer != null) {
            controller.activityWaitTimer.cancel();
        }
    }
}
