/*
 * Gson type token that keeps HashMap<String, RecordingState> so Gson can rebuild such a map from
 * JSON.
 */
package app.support;

import app.gesture.RecordingState;

import java.util.HashMap;

public final class StringRecordMapToken extends com.google.gson.reflect.TypeToken<HashMap<String, RecordingState>> {
    public StringRecordMapToken() {
    }
}
