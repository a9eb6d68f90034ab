/*
 * Counts down a MediaPlayerAdapter's play time and stores the remaining milliseconds in PrefsStore
 * on each tick. Within the final fade window it lowers the player volume linearly toward zero, and
 * when the countdown ends it releases the owner.
 */
package app.playback;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;

import app.prefs.PrefsStore;

public final class FadeTimer extends CountDownTimer {
    public final MediaPlayerAdapter owner;

    @Override
    public void onTick(long millisUntilFinished) {
        PrefsStore.instance.setCountDownTimer(millisUntilFinished);
        Log.i("MediaPlayerAdapter", "CountDownTimer ----------> " + "minutes: " + String.valueOf(((int) (PrefsStore.instance.getCountDownTimer() / 1000)) / 60) + " | " + "seconds: " + String.valueOf(((int) (PrefsStore.instance.getCountDownTimer() / 1000)) % 60));

        // A fade duration that is zero, negative or longer than the max play time turns fading off
        // entirely; the remaining time is still stored above.
        if ((PrefsStore.instance.getFadeDuration() <= 0) || (PrefsStore.instance.getFadeDuration() > PrefsStore.instance.getMaxTimePlay())) {
            return;
        }

        if (PrefsStore.instance.getCountDownTimer() <= PrefsStore.instance.getFadeDuration()) {
            // Divides the remaining time, read back from PrefsStore, by the fade duration. For
            // example, 2500 ms left of a 10000 ms fade gives a volume of 0.25 on both channels.
            float ratio = (float) (1.0 * PrefsStore.instance.getCountDownTimer() / PrefsStore.instance.getFadeDuration());
            Log.i("MediaPlayerAdapter", "Fade Volume ----------> volume value: " + String.valueOf(ratio));

            MediaPlayer mp = this.owner.mediaPlayer;

            if (mp != null) {
                mp.setVolume(ratio, ratio);
            }

        }

    }

    @Override
    public void onFinish() {
        Log.i("MediaPlayerAdapter", "CountDownTimer ----------> onFinish");
        // Releases the owner when the countdown reaches zero, so playback ends here even if the
        // fade never ran.
        this.owner.release();
    }

    public FadeTimer(MediaPlayerAdapter owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

}
