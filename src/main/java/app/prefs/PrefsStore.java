/*
 * Keeps the app's settings in the SharedPreferences file "babysleep": each setting is a Pair of
 * key and default, each getter reads the key with that default, and each setter writes it with
 * apply(). init must run before any getter or setter, since preferences is null until then and
 * every accessor would throw NullPointerException.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Pair;

public final class PrefsStore {
    /**
     * Static, so every caller shares the one store that init assigns.
     */
    public static SharedPreferences preferences;

    /**
     * All methods work on the static preferences, so any instance reads and writes the same store.
     */
    public static final PrefsStore instance = new PrefsStore();
    
    /**
     * Each entry holds the stored key in first and the fallback in second, which the getters return when
     * the key is absent. Key strings are what sits on disk, so renaming one drops the saved value.
     */
    public static final Pair<String, Integer> currentSoundId = new Pair<>("current.sound.id", -1);

    public static final Pair<String, Long> alarmTime;

    public static final Pair<String, Integer> soundVolume;

    public static final Pair<String, Long> maxTimePlay;

    public static final Pair<String, Integer> maxTimePlayIndex;

    public static final Pair<String, Long> fadeDuration;

    public static final Pair<String, Integer> fadeDurationIndex;

    public static final Pair<String, Long> countDownTimer;

    /**
     * Same default of -1 as currentSoundId.
     */
    public static final Pair<String, Integer> soundIsPlayingId;

    /**
     * Stored as an int, not a boolean, with 1 returned before anything is written.
     */
    public static final Pair<String, Integer> soundIsPlaying;

    public static final Pair<String, Boolean> billed;

    /**
     * Pair is used raw here, so the default is unboxed through Number; getLong throws
     * ClassCastException if the key was saved as another type, so each key must keep the type its
     * setter writes.
     */
    public final long getAlarmTime() {
        Pair pair = alarmTime;
        return preferences.getLong((String) pair.getFirst(), ((Number) pair.getSecond()).longValue());
    }

    public final long getCountDownTimer() {
        Pair pair = countDownTimer;
        return preferences.getLong((String) pair.getFirst(), ((Number) pair.getSecond()).longValue());
    }

    public final int getCurrentSoundId() {
        Pair pair = currentSoundId;
        return preferences.getInt((String) pair.getFirst(), ((Number) pair.getSecond()).intValue());
    }

    public final long getFadeDuration() {
        Pair pair = fadeDuration;
        return preferences.getLong((String) pair.getFirst(), ((Number) pair.getSecond()).longValue());
    }

    public final int getFadeDurationIndex() {
        Pair pair = fadeDurationIndex;
        return preferences.getInt((String) pair.getFirst(), ((Number) pair.getSecond()).intValue());
    }

    public final int getMaxTimePlayIndex() {
        Pair pair = maxTimePlayIndex;
        return preferences.getInt((String) pair.getFirst(), ((Number) pair.getSecond()).intValue());
    }

    public final long getMaxTimePlay() {
        Pair pair = maxTimePlay;
        return preferences.getLong((String) pair.getFirst(), ((Number) pair.getSecond()).longValue());
    }

    public final int getSoundIsPlaying() {
        Pair pair = soundIsPlaying;
        return preferences.getInt((String) pair.getFirst(), ((Number) pair.getSecond()).intValue());
    }

    public final int getSoundIsPlayingId() {
        Pair pair = soundIsPlayingId;
        return preferences.getInt((String) pair.getFirst(), ((Number) pair.getSecond()).intValue());
    }

    public final int getSoundVolume() {
        Pair pair = soundVolume;
        return preferences.getInt((String) pair.getFirst(), ((Number) pair.getSecond()).intValue());
    }

    public final boolean isBilled() {
        Pair pair = billed;
        // The default is unboxed through a cast to Boolean, as billed is the only non-numeric
        // setting.
        return preferences.getBoolean((String) pair.getFirst(), ((Boolean) pair.getSecond()).booleanValue());
    }

    public final void init(Context context) {
        // MODE_PRIVATE limits the file to this app; getSharedPreferences returns the same instance
        // for the same name within a process, so calling init again yields the same store.
        PrefsStore.preferences = context.getSharedPreferences("babysleep", Context.MODE_PRIVATE);
    }

    public final void setCountDownTimer(long v) {
        // apply() updates the in-memory map at once and writes to disk in the background without
        // reporting failure, so a getter called right after already sees the new value.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(countDownTimer.getFirst(), v);
        editor.apply();
    }

    public final void setFadeDuration(long v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(fadeDuration.getFirst(), v);
        editor.apply();
    }

    public final void setMaxTimePlay(long v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(maxTimePlay.getFirst(), v);
        editor.apply();
    }

    public final void setSoundIsPlayingId(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(soundIsPlayingId.getFirst(), v);
        editor.apply();
    }

    public final void setSoundVolume(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(soundVolume.getFirst(), v);
        editor.apply();
    }

    public final void setAlarmTime(long v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(alarmTime.getFirst(), v);
        editor.apply();
    }

    public final void setFadeDurationIndex(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(fadeDurationIndex.getFirst(), v);
        editor.apply();
    }

    public final void setMaxTimePlayIndex(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(maxTimePlayIndex.getFirst(), v);
        editor.apply();
    }

    public final void setSoundIsPlaying(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(soundIsPlaying.getFirst(), v);
        editor.apply();
    }

    public final void setBilled(boolean v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(billed.getFirst(), v);
        editor.apply();
    }

    public final void setCurrentSoundId(int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(currentSoundId.getFirst(), v);
        editor.apply();
    }

    static {
        // Defaults are set in this static block, which runs once when the class is first used,
        // before any getter can read them.
        alarmTime = new Pair<>("alarm.time", 0L);
        soundVolume = new Pair<>("sound.volume", 15);
        // maxTimePlay and fadeDuration both start at 900,000, but only maxTimePlay's default feeds
        // countDownTimer below.
        maxTimePlay = new Pair<>("max.time.play", 900000L);
        // Index defaults 16 and 0 are stored apart from the durations beside them; nothing here
        // keeps an index and its duration in step.
        maxTimePlayIndex = new Pair<>("max.time.play.index", 16);
        fadeDuration = new Pair<>("fade.duration", 900000L);
        fadeDurationIndex = new Pair<>("fade.duration.index", 0);
        // Must come after maxTimePlay is assigned; reading maxTimePlay.getSecond() before then would throw
        // NullPointerException. The countdown thus starts from the same default as the play limit.
        countDownTimer = new Pair<>("count.down.timer", maxTimePlay.getSecond());
        soundIsPlayingId = new Pair<>("sound.is.playing.id", -1);
        soundIsPlaying = new Pair<>("sound.is.playing", 1);
        billed = new Pair<>("is.billed", false);
    }
}
