// Stand-in for the UserExperior SDK's preference helpers: reads and writes the "UserExperior"
// SharedPreferences.
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import app.gesture.RecordingState;
import app.model.HealthData;

import com.google.gson.Gson;

import java.util.logging.Level;

public final class ConsentUtil {
    public static final String PREFS_NAME = "UserExperior";
    public static final String KEY_CONSENT_ANSWERED = "consentAnswered";
    public static final String KEY_CONSENT_UPDATED_AT = "consentUpdatedAt";
    public static final String KEY_RECORDING_STATE = "recordingState";
    public static final String KEY_PAUSED = "paused";
    public static final String KEY_SENSORS_ENABLED = "sensorsEnabled";
    public static final String KEY_GESTURES_ENABLED = "gesturesEnabled";
    public static final String KEY_HEALTH_DATA = "healthData";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Stores that the consent question was answered. */
    public static void markConsentAnswered(Context context) {
        prefs(context).edit().putBoolean(KEY_CONSENT_ANSWERED, true).apply();
    }

    /** Stores the time consent was last brought up to date. */
    public static void updateConsent(Context context) {
        prefs(context).edit().putLong(KEY_CONSENT_UPDATED_AT, System.currentTimeMillis()).apply();
    }

    /** Stores the state as Gson JSON. */
    public static void saveRecordingState(Context context, RecordingState state) {
        prefs(context).edit().putString(KEY_RECORDING_STATE, new Gson().toJson(state)).apply();
    }

    /** Reads back the state saved with saveRecordingState; null when none is stored. */
    public static RecordingState loadPendingAnr(Context context) {
        return new Gson().fromJson(prefs(context).getString(KEY_RECORDING_STATE, null), RecordingState.class);
    }

    /** Reads the stored health data JSON; null when none is stored. */
    public static HealthData loadHealthData(Context context) {
        return new Gson().fromJson(prefs(context).getString(KEY_HEALTH_DATA, null), HealthData.class);
    }

    public static void logNotRecording(Context context) {
        UELog.logger.log(Level.INFO, "not recording: " + context.getPackageName());
    }

    public static void setPaused(Context context) {
        prefs(context).edit().putBoolean(KEY_PAUSED, true).apply();
    }

    public static void stopSensors(Context context) {
        prefs(context).edit().putBoolean(KEY_SENSORS_ENABLED, false).apply();
    }

    public static void disableGestures(Context context) {
        prefs(context).edit().putBoolean(KEY_GESTURES_ENABLED, false).apply();
    }
}
