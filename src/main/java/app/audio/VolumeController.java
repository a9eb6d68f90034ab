/*
 * Wraps an AudioManager to read the music stream's current volume; the Context passed in is not
 * kept.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeController {
   public final AudioManager audioManager;

   public final int getVolume() {
      return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
   }

   public VolumeController(Context context, AudioManager audioManager) {
      this.audioManager = audioManager;
      this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
   }
}
