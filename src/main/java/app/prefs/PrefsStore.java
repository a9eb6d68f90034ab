package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import e.c_2;

/**
 * Static access to the "babysleep" shared preferences file. init must run before any getter or
 * setter, because until then preferences is null and every call throws NullPointerException.
 */
public final class PrefsStore {
    public static SharedPreferences preferences;

    public static final PrefsStore instance = new PrefsStore();
    
    /**
     * Each entry holds the stored key in b and the fallback in c, which the getters return when
     * the key is absent. Key strings are what sits on disk, so renaming one drops the saved value.
     */
    public static final c_2<String, Integer> currentSoundId = new c_2<>("current.sound.id", -1);

    public static final c_2<String, Long> alarmTime;

    public static final c_2<String, Integer> soundVolume;

    public static final c_2<String, Long> maxTimePlay;

    public static final c_2<String, Integer> maxTimePlayIndex;

    public static final c_2<String, Long> fadeDuration;

    public static final c_2<String, Integer> fadeDurationIndex;

    public static final c_2<String, Long> countDownTimer;

    public static final c_2<String, Integer> soundIsPlayingId;

    public static final c_2<String, Integer> soundIsPlaying;

    public static final c_2<String, Boolean> billed;

    public final long getAlarmTime() {
        c_2 pair = alarmTime;
        // The getter type must match what the setter stored; reading a key written with another
        // type makes SharedPreferences throw ClassCastException.
        return preferences.getLong((String) pair.b, ((Number) pair.c).longValue());
    }

    public final long getCountDownTimer() {
        c_2 pair = countDownTimer;
        return preferences.getLong((String) pair.b, ((Number) pair.c).longValue());
    }

    public final int getCurrentSoundId() {
        c_2 pair = currentSoundId;
        return preferences.getInt((String) pair.b, ((Number) pair.c).intValue());
    }

    public final long getFadeDuration() {
        c_2 pair = fadeDuration;
        return preferences.getLong((String) pair.b, ((Number) pair.c).longValue());
    }

    public final int getFadeDurationIndex() {
        c_2 pair = fadeDurationIndex;
        return preferences.getInt((String) pair.b, ((Number) pair.c).intValue());
    }

    public final int getMaxTimePlayIndex() {
        c_2 pair = maxTimePlayIndex;
        return preferences.getInt((String) pair.b, ((Number) pair.c).intValue());
    }

    public final long getMaxTimePlay() {
        c_2 pair = maxTimePlay;
        return preferences.getLong((String) pair.b, ((Number) pair.c).longValue());
    }

    public final int getSoundIsPlaying() {
        c_2 pair = soundIsPlaying;
        return preferences.getInt((String) pair.b, ((Number) pair.c).intValue());
    }

    public final int getSoundIsPlayingId() {
        c_2 pair = soundIsPlayingId;
        return preferences.getInt((String) pair.b, ((Number) pair.c).intValue());
    }

    public final int getSoundVolume() {
        c_2 pair = soundVolume;
        return preferences.getInt((String) pair.b, ((Number) pair.c).intValue());
    }

    public final boolean isBilled() {
        c_2 pair = billed;
        return preferences.getBoolean((String) pair.b, ((Boolean) pair.c).booleanValue());
    }

    public final void init(Context context) {
        // Replaces the shared static handle, so calling init again repoints every accessor.
        SharedPreferences preferences = context.getSharedPreferences("babysleep", 0);
        PrefsStore.preferences = preferences;
    }

    public final void setCountDownTimer(long v) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getter sees the new value before the write finishes.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(countDownTimer.b, v);
        editor.apply();
    }

    public final void setFadeDuration(long v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(fadeDuration.b, v);
        editor.apply();
    }

    public final void setMaxTimePlay(long v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(maxTimePlay.b, v);
        editor.apply();
    }

    public final void setSoundIsPlayingId(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(soundIsPlayingId.b, v);
        editor.apply();
    }

    public final void setSoundVolume(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(soundVolume.b, v);
        editor.apply();
    }

    public final void setAlarmTime(long v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(alarmTime.b, v);
        editor.apply();
    }

    public final void setFadeDurationIndex(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(fadeDurationIndex.b, v);
        editor.apply();
    }

    public final void setMaxTimePlayIndex(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(maxTimePlayIndex.b, v);
        editor.apply();
    }

    public final void setSoundIsPlaying(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(soundIsPlaying.b, v);
        editor.apply();
    }

    public final void setBilled(boolean v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(billed.b, v);
        editor.apply();
    }

    public final void setCurrentSoundId(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(currentSoundId.b, v);
        editor.apply();
    }

    static {
        alarmTime = new c_2<>("alarm.time", 0L);
        soundVolume = new c_2<>("sound.volume", 15);
        maxTimePlay = new c_2<>("max.time.play", 900000L);
        maxTimePlayIndex = new c_2<>("max.time.play.index", 16);
        fadeDuration = new c_2<>("fade.duration", 900000L);
        fadeDurationIndex = new c_2<>("fade.duration.index", 0);
        // Must come after maxTimePlay is assigned; reading maxTimePlay.c before then would throw
        // NullPointerException. The countdown thus starts from the same default as the play limit.
        countDownTimer = new c_2<>("count.down.timer", maxTimePlay.c);
        soundIsPlayingId = new c_2<>("sound.is.playing.id", -1);
        soundIsPlaying = new c_2<>("sound.is.playing", 1);
        billed = new c_2<>("is.billed", false);
    }
}
