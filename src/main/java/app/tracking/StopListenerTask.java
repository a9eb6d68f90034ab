package app.tracking;

import android.telephony.PhoneStateListener;

import app.listener.SensorListener;

/**
 * The service argument is not kept; all work is on static fields.
 */
public final class StopListenerTask implements Runnable {
    public StopListenerTask(RecordingService service) {
    }

    @Override
    public final void run() {
        RecordingService.unregisterListeners();
        SensorListener listener = RecordingService.sensorListener;
        if (listener != null) {
            // Stops listening before the reference is dropped. The counter and last sensor time are
            // reset to zero.
            RecordingService.telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        RecordingService.sensorListener = null;
        SensorListener.counter = 0;
        RecordingService.lastSensorTime = 0L;
    }
}
