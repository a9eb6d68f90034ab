package app.support;

import app.gesture.RecordingState;

import java.util.HashMap;

/**
 * As a subclass, HashMap<String, RecordingState> stays in the generic superclass at runtime
 * despite erasure.
 */
public final class StringRecordMapToken extends b.f.d.a.e.a<HashMap<String, RecordingState>> {
    public StringRecordMapToken() {
    }
}
