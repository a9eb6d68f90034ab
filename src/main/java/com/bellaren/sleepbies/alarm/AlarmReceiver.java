/*
 * Turns a fired alarm back into a sound and starts it. The bytes are unmarshalled into a Parcel
 * and read through SoundsBean.CREATOR, then the player is launched with the sound's id and name.
 */
package com.bellaren.sleepbies.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import app.audio.AppUtils;
import app.model.SoundsBean;
import app.prefs.PrefsStore;

import com.bellaren.sleepbies.ui.PlayerActivity;

/**
 * Receives the alarm that the player's schedule button sets. The sound travels marshalled in
 * "sound.id.extra"; the stored alarm time is cleared and the player opens and plays it.
 */
public final class AlarmReceiver extends BroadcastReceiver {
    public static final String action = "com.bellaren.babysleep.alarm.alarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] bytes = intent.getByteArrayExtra("sound.id.extra");
        // An intent without the extra is ignored, and the stored alarm time is left as it was.
        if (bytes == null) {
            return;
        }
        Parcel parcel = AppUtils.instance.unmarshall(bytes);
        SoundsBean sound = (SoundsBean) SoundsBean.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after createFromParcel has read the sound out of it.
        parcel.recycle();
        PrefsStore.instance.setAlarmTime(0L);
        PlayerActivity.PlayerLauncher.launchAndPlay(context, sound.id, sound.name);
    }
}
