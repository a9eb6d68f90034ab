/*
 * Builds the media notification for MediaPlaybackService from the current sound, session token and
 * playback state. The constructor prepares one play and one pause action, each a media-button
 * PendingIntent, and clears the app's posted notifications. buildNotification makes sure the
 * channel exists and fills a MediaStyle builder. It then adds the action that matches the state,
 * hands the builder to a background AssetBitmapLoader and returns the built notification.
 */
package app.playback.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.session.MediaButtonReceiver
import app.audio.AppUtils
import app.model.SoundsBean
import com.bellaren.sleepbies.R
import com.bellaren.sleepbies.players.service.MediaPlaybackService
import com.bellaren.sleepbies.ui.SplashActivity
import org.jetbrains.anko.AsyncKt

class PlaybackNotification(private val mediaPlaybackService: MediaPlaybackService) {

    companion object {
        private const val CHANNEL_NAME_PREFIX = "c"
        /**
         * Resolves to "c.channel". Changing it would create a second channel instead of altering
         * this one.
         */
        private val CHANNEL_ID = CHANNEL_NAME_PREFIX + ".channel"
    }

    private val playAction: NotificationCompat.Action
    private val pauseAction: NotificationCompat.Action
    val notificationManager: NotificationManager =
        mediaPlaybackService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // cancelAll() removes every notification this app has posted, not only the playback one.
        notificationManager.cancelAll()
        // Each action sends a media-button intent through MediaButtonReceiver, so a tap reaches
        // the media session as a PLAY or PAUSE command rather than calling this class.
        playAction = NotificationCompat.Action(R.drawable.cast_ic_notification_play,
                mediaPlaybackService.getString(R.string.play),
                MediaButtonReceiver.buildMediaButtonPendingIntent(mediaPlaybackService, PlaybackStateCompat.ACTION_PLAY))
        pauseAction = NotificationCompat.Action(R.drawable.cast_ic_notification_pause,
                mediaPlaybackService.getString(R.string.mr_controller_pause),
                MediaButtonReceiver.buildMediaButtonPendingIntent(mediaPlaybackService, PlaybackStateCompat.ACTION_PAUSE))
        notificationManager.cancelAll()
    }

    fun buildNotification(song: SoundsBean, token: MediaSessionCompat.Token, state: Int, position: Long): Notification {
        // Create the (mandatory) notification channel when running on Android Oreo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when missing. Android keeps an existing channel's
            // importance, lights and vibration settings, so edits here do not reach devices that
            // already have it.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "MediaSession",
                        NotificationManager.IMPORTANCE_LOW).apply {
                            description = "MediaSession and MediaPlayer"
                            enableLights(true)
                            lightColor = Color.RED
                            enableVibration(true)
                            vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    })
            }
        }
        // Any state other than STATE_PLAYING, including paused, stopped or buffering, counts as
        // not playing and gets the play action.
        val isPlaying = state == PlaybackStateCompat.STATE_PLAYING
        Log.i("PlaybackNotification", "Build notification action isPlaying: $isPlaying")
        val builder = NotificationCompat.Builder(mediaPlaybackService, CHANNEL_ID)

        val appContext= mediaPlaybackService.applicationContext
        val packageName = mediaPlaybackService.packageName

        // AppUtils turns the sound's name into a string resource id, and that string is used as
        // both title and text.
        val title = mediaPlaybackService.getString(AppUtils.instance.getResourceId(song.name, appContext, packageName))

        builder.setStyle(androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(token)
                .setShowActionsInCompactView(0)
                // Add a cancel button
                .setShowCancelButton(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(mediaPlaybackService, PlaybackStateCompat.ACTION_STOP)))
                .setColor(ContextCompat.getColor(mediaPlaybackService, R.color.colorAccent))
                .setSmallIcon(R.drawable.ic_tab_sounds_selected)
                // Open the app when the notification is tapped
                .setContentIntent(PendingIntent.getActivity(mediaPlaybackService, 501, Intent(mediaPlaybackService, SplashActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP }, PendingIntent.FLAG_CANCEL_CURRENT))
                .setContentTitle(title)
                // Set content text
                .setContentText(title)
                // Set large icon
                .setLargeIcon(null as Bitmap?)
                // Set visibility to lockscreen notification
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOngoing(true)
                // Sound and vibration
                .setDefaults(0)
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(mediaPlaybackService, PlaybackStateCompat.ACTION_STOP))

        builder.mActions.add(if (isPlaying) pauseAction else playAction)

        // The loader gets the same builder, but build() runs right after the task is queued, so
        // the returned notification does not wait for it.
        AsyncKt.doAsync(this, null, AssetBitmapLoader(this, song, builder))
        return builder.build()
    }
}
