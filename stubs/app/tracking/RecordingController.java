// Stand-in for the UserExperior SDK's recording controller: keeps the recording flags and state,
// stores recorded events in a list and writes them to the log folder. Nothing is uploaded.
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.MotionEvent;

import app.gesture.ActivityTracker;
import app.gesture.EventSource;
import app.gesture.GestureType;
import app.gesture.RecordingState;
import app.model.HealthData;
import app.model.RecordedEvent;
import app.events.EventInfo;
import app.support.StorageUtils;
import app.support.UELog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public final class RecordingController {
    public static final String TAG = "RecordingController";
    /** Idle time after the last event before recording stops. */
    public static final long IDLE_TIMEOUT_MILLIS = 5 * 60 * 1000L;

    private static RecordingController instance;

    public final Context context;
    public final RecordingService recordingService;
    public final ActivityTracker activityTracker;
    public final IdleTimeoutTask idleTimeoutTask;
    /** Every event recorded, in order, until clearSession. */
    public final List<RecordedEvent> events = new ArrayList<>();
    public final Map<String, Long> timestampsByKey = new HashMap<>();
    public Handler handler;
    public ActivityWaitTimer activityWaitTimer;
    public boolean activityWaiting;
    public boolean recordingStarted;
    public boolean recordingActive;
    public boolean tracking;
    public boolean idleTimedOut;
    public boolean gestureInProgress;
    /** ANR logs this controller may still write. */
    public int anrUploadsLeft = 3;
    public int lowMemoryLevel;
    public int limitValue;
    public long lastUpdateTime;
    /** Uptime when recording last started; touch times are kept relative to it. */
    public long startTime;
    /** Reason code of the last stopRecording call. */
    public int stopReason;
    /** Last payload handed over by PreferenceCallback. */
    public String configPayload;
    public HealthData healthData;
    /** State last passed to saveState. */
    public RecordingState savedState;
    private final RecordingState state = new RecordingState();

    public RecordingController(Context context) {
        this.context = context;
        this.handler = new MessageHandler(this);
        this.recordingService = new RecordingService(this);
        this.activityTracker = new ActivityTracker(this);
        this.idleTimeoutTask = new IdleTimeoutTask(this);
    }

    public static RecordingController getInstance() {
        return instance;
    }

    /**
     * Makes a new controller the shared instance and starts it.
     */
    public static RecordingController startRecording(Context context, String appKey) {
        RecordingService.appKey = appKey;
        instance = new RecordingController(context);
        instance.start();
        return instance;
    }

    /**
     * Marks recording started and active, starts the idle timer and has the service watch for the
     * home button.
     */
    public void start() {
        recordingStarted = true;
        recordingActive = true;
        state.active = true;
        startTime = SystemClock.uptimeMillis();
        resetIdleTimer();
        recordingService.startWatching();
    }

    /** Marks recording stopped and has the service stop its listeners. */
    public void finishStop() {
        recordingStarted = false;
        recordingActive = false;
        state.active = false;
        recordingService.stop();
    }

    /** Stops, then starts again. */
    public static void restart(RecordingController controller) {
        controller.finishStop();
        controller.start();
    }

    /** Keeps the reason and runs the timeout stop. */
    public static void stopRecording(RecordingController controller, int reason) {
        controller.stopReason = reason;
        new TimeoutStopTask(controller).run();
    }

    /** Stops storing events. */
    public static void pauseRecording(RecordingController controller) {
        controller.recordingActive = false;
    }

    public RecordingState getRecordingState() {
        return state;
    }

    public static void saveState(RecordingController controller, RecordingState state) {
        controller.savedState = state;
    }

    /** Clears the ANR flag and file name from the state. */
    public static void clearAnrState(RecordingController controller) {
        controller.state.anrUpload = false;
        controller.state.anrFileName = null;
    }

    public Context getContext() {
        return context;
    }

    public static Context contextOf(RecordingController controller) {
        return controller.context;
    }

    public static void recordHealth(RecordingController controller, HealthData healthData, boolean fresh) {
        controller.healthData = healthData;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    /** Restarts the idle countdown on the handler. */
    public void resetIdleTimer() {
        handler.removeCallbacks(idleTimeoutTask);
        handler.postDelayed(idleTimeoutTask, IDLE_TIMEOUT_MILLIS);
    }

    public void stopTimers() {
        handler.removeCallbacks(idleTimeoutTask);
    }

    public static void setGestureInProgress(RecordingController controller, boolean inProgress) {
        controller.gestureInProgress = inProgress;
    }

    /** A user event restarts the idle countdown. */
    public static void beginUserEvent(RecordingController controller) {
        controller.resetIdleTimer();
    }

    /** Converts an uptime to time since recording started. */
    public long adjustTime(long uptime) {
        return uptime - startTime;
    }

    public RecordedEvent createEvent(String screenName, GestureType gestureType, long timestamp) {
        return new RecordedEvent(EventSource.USER, gestureType, null, screenName, timestamp);
    }

    public void recordEvent(RecordedEvent event) {
        events.add(event);
    }

    /** Records an input event with the object info, timed by the event. */
    public void recordEvent(GestureType gestureType, String screenName, InputEvent event, EventInfo info) {
        RecordedEvent recorded = createEvent(screenName, gestureType, adjustTime(event.getEventTime()));
        recorded.info = info;
        recordEvent(recorded);
    }

    public static void recordTouchEvent(RecordingController controller, RecordedEvent event) {
        controller.recordEvent(event);
    }

    public void recordSwipe(GestureType gestureType, String screenName, MotionEvent start, MotionEvent end) {
        recordEvent(new RecordedEvent(EventSource.USER, gestureType, start, end, screenName, adjustTime(start.getDownTime())));
    }

    /** Posts the gesture to the handler as an EventRecordTask. */
    public void recordGesture(GestureType gestureType, String screenName, long timestamp) {
        handler.post(new EventRecordTask(this, gestureType, screenName, timestamp));
    }

    /** Records how long the screen took to launch, in ms, as the event detail. */
    public void recordLaunch(String screenName, int launchMillis) {
        recordEvent(new RecordedEvent(EventSource.UE, GestureType.APP_LAUNCH, String.valueOf(launchMillis), screenName,
                SystemClock.uptimeMillis()));
    }

    /**
     * Writes the recorded events, one line each, to this session's file in the log folder.
     */
    public void flushPending() {
        File file = new File(StorageUtils.getLogDirectory(context), StorageUtils.getLogFileName(context) + ".log");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            for (RecordedEvent event : events) {
                writer.write(event.gestureType + " " + event.screenName + " " + event.timestamp + "\n");
            }
        } catch (IOException e) {
            UELog.logger.log(Level.SEVERE, "flush failed: " + e.getMessage());
        }
    }

    /** Drops the recorded events. */
    public void clearSession() {
        events.clear();
    }
}
