/*
 * Loads a sound from the app's assets into a looping MediaPlayer and starts it through play(),
 * then reports each state change to the playback service's media session, notification and
 * foreground status. loadSong builds a fresh player when the file changes or when pendingReplay
 * was set by a STOPPED state; otherwise it resumes the existing player. updateState resets or
 * restarts the sleep timer, reports seekPosition in place of the live position while a seek is
 * pending, and publishes the allowed actions.
 */
package app.playback;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.model.SoundsBean;
import app.playback.notification.PlaybackNotification;
import app.prefs.PrefsStore;

import com.bellaren.sleepbies.players.service.MediaPlaybackService;

import java.util.ArrayList;

public final class MediaPlayerAdapter extends FocusAwarePlayer {

   /**
    * Null before the first load and after releaseMediaPlayer, which is why every use checks it
    * first.
    */
   public MediaPlayer mediaPlayer;
   public String fileName;
   public SoundsBean soundBean;
   /**
    * -1 means no pending seek; any value of 0 or more is reported by updateState instead of the
    * player's live position, and is cleared once the state becomes PLAYING.
    */
   public int seekPosition;
   public int state;
   /**
    * Set when the state becomes STOPPED and consumed by the next loadSong, which then rebuilds the
    * player even for the same file.
    */
   public boolean pendingReplay;
   public final PlayerListener listener;
   /**
    * Cancelled on STOPPED, PAUSED and PLAYING, and replaced on PLAYING, so at most one timer from
    * this adapter runs at a time.
    */
   public CountDownTimer sleepTimer;


   public MediaPlayerAdapter(Context context, PlayerListener listener) {
      super(context);
      this.listener = listener;
      this.seekPosition = -1;
   }

   @Override
   public void loadSong(String filename, SoundsBean soundBean) {
      this.soundBean = soundBean;
      // True on the first load because fileName is still null; filename must not be null, or
      // equals throws once a file has been loaded. Example: after a stop with fileName "a.mp3",
      // loadSong("a.mp3") gives mediaChanged false but pendingReplay true, so the player is still
      // rebuilt.
      boolean mediaChanged = (fileName == null || !filename.equals(fileName));
      boolean currentMediaPlayedToCompletion = pendingReplay;
      // Cleared right away so a single STOPPED forces only one rebuild.
      pendingReplay = false;
      if (mediaChanged || currentMediaPlayedToCompletion) {
         // releaseMediaPlayer always leaves mediaPlayer null, so the setup block below runs on every reload.
         releaseMediaPlayer();
         fileName = filename;
         if (mediaPlayer == null) {
            PrefsStore prefsStore = PrefsStore.instance;
            // Resets the stored countdown to the maximum play time, so the timer started on the
            // next PLAYING counts from the full length.
            prefsStore.setCountDownTimer(prefsStore.getMaxTimePlay());
            mediaPlayer = new MediaPlayer();

            MediaPlayer mediaPlayer = MediaPlayerAdapter.this.mediaPlayer;
            if (mediaPlayer != null) {
               // The asset repeats until it is paused, stopped or released.
               mediaPlayer.setLooping(true);
            }
            MediaPlayer mediaPlayer1 = MediaPlayerAdapter.this.mediaPlayer;
            if (mediaPlayer1 != null) {
               // Holds a partial wake lock while playing so the CPU keeps running with the screen
               // off; this needs the WAKE_LOCK permission.
               mediaPlayer1.setWakeMode(MediaPlayerAdapter.this.getContext(), PowerManager.PARTIAL_WAKE_LOCK);
            }

            MediaPlayer mediaPlayer2 = MediaPlayerAdapter.this.mediaPlayer;
            if (mediaPlayer2 != null) {
               mediaPlayer2.setOnCompletionListener(new CompletionListener(this));
            }
         }
         try{
            // openFd resolves fileName relative to the assets folder and works only for assets
            // stored uncompressed.
            AssetFileDescriptor afd = this.getContext().getAssets().openFd(fileName);
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
               mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

            }
            // The player keeps its own copy of the descriptor.
            afd.close();
         }catch (Exception e){
            // Any failure here is rethrown unchecked, so play() is not reached and the caller of
            // loadSong gets the exception.
            throw new RuntimeException("Failed to open file: " + fileName, e);
         }
         try{
            MediaPlayer mediaPlayer12 = this.mediaPlayer;
            if (mediaPlayer12 != null) {
               // prepare is synchronous and blocks the calling thread until the player is ready.
               mediaPlayer12.prepare();
            }
         }catch (Exception ex){
            throw new RuntimeException("Failed to open file: " + fileName, ex);
         }

      } else {
         // Same file already playing: nothing to do.
         if (isActive()) {
            return;
         }
      }

      // Reached after a rebuild, or when the same file is loaded again while not playing, for
      // example after a pause, in which case the existing prepared player is reused.
      play();
   }

   /**
    * Records the new state, manages the sleep timer, and publishes a PlaybackStateCompat to the
    * service; the listener must be a MediaPlaybackService.MediaPlayerListener or the cast below
    * throws ClassCastException.
    */
   public final void updateState(int newState) {
      state = newState;
      Log.i(MediaPlayerAdapter.class.getSimpleName(), "new state ---------------------------> " + newState);

      if(state == PlaybackStateCompat.STATE_STOPPED){
         // Marks the player for a rebuild on the next loadSong, and restores the full countdown
         // for the next session.
         pendingReplay = true;
         PrefsStore prefsStore = PrefsStore.instance;
         prefsStore.setCountDownTimer(prefsStore.getMaxTimePlay());
         if(sleepTimer!=null){
            sleepTimer.cancel();
         }
      }
      if(state == PlaybackStateCompat.STATE_PAUSED){
         if(sleepTimer!=null){
            sleepTimer.cancel();
         }
      }
      if(state == PlaybackStateCompat.STATE_PLAYING){
         if(sleepTimer!=null){
            sleepTimer.cancel();
         }
         // Starts a FadeTimer from the stored remaining countdown with a 1000 ms tick; the cancel
         // above keeps the previous timer from running alongside it.
         sleepTimer=new FadeTimer(this,PrefsStore.instance.getCountDownTimer(),1000).start();
      }
      long reportPosition;
      // Example: with seekPosition 5000 and state PAUSED, 5000 is reported and kept; on PLAYING
      // 5000 is reported once and reset to -1, so later calls read getCurrentPosition.
      if (seekPosition >= 0) {
         reportPosition = seekPosition;
         if (state == PlaybackStateCompat.STATE_PLAYING) {
            seekPosition = -1;
         }
      } else {
         MediaPlayer mediaPlayer = this.mediaPlayer;
         // Reports 0 when no player exists.
         reportPosition = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
      }
      ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
      long capabilities = 0;
      // STATE_STOPPED, STATE_PAUSED and STATE_PLAYING each get their own action mask, and every
      // other state gets 3639.
      switch(this.state) {
         case PlaybackStateCompat.STATE_STOPPED:
            capabilities = 3126L;
            break;
         case PlaybackStateCompat.STATE_PAUSED:
            capabilities = 3125L;
            break;
         case PlaybackStateCompat.STATE_PLAYING:
            capabilities = 3379L;
            break;
         default:
            capabilities = 3639L;
      }

      int currentState = this.state;
      long updateTime = SystemClock.elapsedRealtime();
      // Speed 1 with the elapsedRealtime timestamp lets session clients extrapolate the position
      // from reportPosition.
      PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder().setState(currentState, reportPosition, 1F, updateTime).setActions(capabilities).build();

      // Report the new state to the service's media session and foreground notification.
      MediaPlaybackService.MediaPlayerListener playerListener = (MediaPlaybackService.MediaPlayerListener) this.listener;
      // Filled only in the PLAYING and PAUSED branches, and only when the session, player
      // controller, current song and notification helper are all present.
      Notification notification = null;
      MediaSessionCompat session = playerListener.service.mediaSession;
      if (session != null) {
         session.setPlaybackState(playbackState);
      }
      Log.i(playerListener.service.TAG,
              "MediaPlaybackService -> MediaPlayerListener: state " + playbackState.getState());
      int reportedState = playbackState.getState();
      // STOPPED takes the outer else branch, PAUSED the middle else branch and PLAYING the
      // innermost branch; any other state only updates the session.
      if (reportedState != PlaybackStateCompat.STATE_STOPPED) {
         if (reportedState != PlaybackStateCompat.STATE_PAUSED) {
            if (reportedState == PlaybackStateCompat.STATE_PLAYING) {
               MediaPlaybackService.MediaPlayerListener.ServiceManager serviceManager = playerListener.serviceManager;
               Log.i(serviceManager.service.TAG,
                       "MediaPlaybackService -> MediaSessionCallback -> ServiceManager: moveServiceToStartedState");
               serviceManager.service.updateSoundState(PlaybackStateCompat.STATE_PLAYING);
               MediaPlaybackService.setPlaybackState(serviceManager.service, PlaybackStateCompat.STATE_PLAYING);
               MediaPlaybackService service = serviceManager.service;
               MediaSessionCompat startedSession = service.mediaSession;
               if (startedSession != null) {
                  FocusAwarePlayer player = service.playerController;
                  if (player != null) {
                     SoundsBean currentSong = player.getCurrentSong();
                     if (currentSong != null) {
                        PlaybackNotification playbackNotification = serviceManager.service.notificationHelper;
                        if (playbackNotification != null) {
                           MediaSessionCompat.Token token = startedSession.getSessionToken();
                           notification = playbackNotification.buildNotification(currentSong, token, PlaybackStateCompat.STATE_PLAYING, 0L);
                        }
                        MediaPlaybackService startedService = serviceManager.service;
                        // isPrepared makes startForegroundService run once per started period; the
                        // STOPPED branch clears it so the next PLAYING starts the service again.
                        if (!startedService.isPrepared) {
                           ContextCompat.startForegroundService(startedService, new Intent(startedService, MediaPlaybackService.class));
                           MediaPlaybackService.setPrepared(serviceManager.service, true);
                        }
                        Log.i(serviceManager.service.TAG, "show notification is playing");
                        // Id 412 is the same one used by the pause update and the artwork update,
                        // so all three replace a single notification.
                        serviceManager.service.startForeground(412, notification);
                     }
                  }
               }
            }
         } else {
            MediaPlaybackService.MediaPlayerListener.ServiceManager serviceManager = playerListener.serviceManager;
            Log.i(serviceManager.service.TAG,
                    "MediaPlaybackService -> MediaSessionCallback -> ServiceManager: updateNotificationForPause");
            serviceManager.service.updateSoundState(PlaybackStateCompat.STATE_PAUSED);
            MediaPlaybackService.setPlaybackState(serviceManager.service, PlaybackStateCompat.STATE_PAUSED);
            MediaPlaybackService service = serviceManager.service;
            MediaSessionCompat pausedSession = service.mediaSession;
            if (pausedSession != null) {
               FocusAwarePlayer player = service.playerController;
               if (player != null) {
                  SoundsBean currentSong = player.getCurrentSong();
                  if (currentSong != null) {
                     PlaybackNotification playbackNotification = serviceManager.service.notificationHelper;
                     if (playbackNotification != null) {
                        MediaSessionCompat.Token token = pausedSession.getSessionToken();
                        notification = playbackNotification.buildNotification(currentSong, token, PlaybackStateCompat.STATE_PAUSED, 0L);
                     }
                     PlaybackNotification pausedNotification = serviceManager.service.notificationHelper;
                     if (pausedNotification != null) {
                        NotificationManager manager = pausedNotification.getNotificationManager();
                        if (manager != null) {
                           // On pause the notification is updated in place; the service is not
                           // taken out of the foreground here.
                           manager.notify(412, notification);
                        }
                     }
                     Log.i(serviceManager.service.TAG, "update notification is pause");
                  }
               }
            }
         }
      } else {
         MediaPlaybackService.MediaPlayerListener.ServiceManager serviceManager = playerListener.serviceManager;
         Log.i(serviceManager.service.TAG,
                 "MediaPlaybackService -> MediaSessionCallback -> ServiceManager: moveServiceOutOfStartedState");
         serviceManager.service.updateSoundState(PlaybackStateCompat.STATE_STOPPED);
         // Removes the notification and stops the service; resetting isPrepared lets the next
         // PLAYING start it again.
         serviceManager.service.stopForeground(true);
         serviceManager.service.stopSelf();
         MediaPlaybackService.setPrepared(serviceManager.service, false);
      }
   }

   @Override
   public void setVolume(float volume) {
      // Does nothing before the first load or after the player is released.
      if (mediaPlayer != null) {
         Log.i(MediaPlayerAdapter.class.getSimpleName(), "set volume: " + volume);
         MediaPlayer player = this.mediaPlayer;
         if (player != null) {
            player.setVolume(volume, volume);
         }
      }
   }

   @Override
   public SoundsBean getCurrentSong() {
      return soundBean;
   }

   @Override
   public boolean isActive() {
      // False when no player exists.
      return mediaPlayer != null?mediaPlayer.isPlaying():false;
   }

   /**
    * Frees the player and nulls the field, so loadSong builds a new one and isActive returns
    * false; a second call does nothing.
    */
   public final void releaseMediaPlayer(){
      if (this.mediaPlayer != null) {
         MediaPlayer releasePlayer = this.mediaPlayer;
         if (releasePlayer != null) {
            releasePlayer.release();
         }
         this.mediaPlayer = null;
      }
   }

}
