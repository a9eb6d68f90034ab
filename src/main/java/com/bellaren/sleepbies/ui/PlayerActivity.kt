/*
 * Shows the player screen for one sound and connects it to MediaPlaybackService through a
 * MediaBrowserCompat held by a MediaConnection subclass. onCreate reads the launch extras and
 * builds the connection with a MediaBrowserListener. loadSound then fills `sound` from the
 * database, and the volume, duration, fade, alarm and favourite controls are wired only when that
 * row was found, after which the browser connects. Once connected, the sound either starts at once
 * or, if it differs from the last one played, the running playback is stopped and any scheduled
 * alarm is cleared. Playback-state callbacks enable the play or stop button and start or cancel
 * the countdown that refreshes the remaining-time text. Settings such as volume, durations, fade
 * and alarm time live in PrefsStore, so onResume and the other view updaters reread them from
 * there.
 */
package com.bellaren.sleepbies.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.CheckBox
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.alarm.AlarmTimeClickListener
import app.alarm.PlayerSeekListener
import app.alarm.SleepTimerClickListener
import app.alarm.VolumeSeekListener
import app.audio.AppUtils
import app.audio.DurationFormatter
import app.audio.VolumeController
import app.db.DatabaseHelper
import app.model.SoundsBean
import app.playback.MediaConnection
import app.playback.PlaybackDurations
import app.prefs.PrefsStore

import com.bellaren.sleepbies.R
import com.bellaren.sleepbies.alarm.AlarmReceiver
import com.bellaren.sleepbies.players.service.MediaPlaybackService

import org.joda.time.Duration

import unnamed.PlayerClickListener

import java.text.SimpleDateFormat
import java.util.Date

class PlayerActivity : AppCompatActivity() {

    /**
     * Created by startCountdown when playback enters STATE_PLAYING; cancelled on pause, stop and
     * in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Taken from the "sound.id.extra" extra, defaulting to -1, and placed directly into the query
     * in loadSound.
     */
    private var soundId: Int? = null
    /**
     * Set only by loadSound when the query returns a row; while it is null, onCreate wires none of
     * the sound controls.
     */
    var sound: SoundsBean? = null
        private set
    private var settingsObserver: SettingsObserver? = null
    /**
     * Created in onCreate only when a sound was loaded; SettingsObserver reads its volume to move
     * the seek bar.
     */
    var volumeController: VolumeController? = null
        private set
    /**
     * Created before the sound is loaded; its durations list backs the duration seek bar, and its
     * fadeDurations list backs the fade dialog and onResume.
     */
    var durationSource: PlaybackDurations? = null
        private set
    /**
     * Assigned only when both a sound and durationSource exist, so the duration and fade texts
     * stay unformatted otherwise.
     */
    var fadeFormatter: DurationFormatter? = null
        private set
    /**
     * Read from the "is.play.now" extra and reset to false after onConnected uses it, so a later
     * reconnection does not start playback again.
     */
    var playNow: Boolean = false
    @JvmField var mediaConnection: MediaConnection? = null
    /**
     * Last state handled by MediaBrowserListener; used to ignore repeated notifications of the
     * same state. It starts as no state at all, so the first one reported is always handled.
     */
    var playbackState = -1
    /**
     * True only while the last handled state is STATE_PLAYING; it decides which of play and stop
     * is enabled.
     */
    @JvmField var isPlaying = false

    /**
     * All three launchers put the id under "sound.id.extra", the key onCreate reads, so the keys
     * must stay in step.
     */
    companion object PlayerLauncher {

        @JvmField val logTag = PlayerActivity::class.java.simpleName
        /**
         * Becomes true when the browser connects and false when the session is destroyed or the
         * activity is destroyed.
         */
        var running = false

        /**
         * With a null context the intent is built but nothing is started.
         */
        fun launchForSound(context: Context?, soundId: Int) {

            val playIntent = Intent(context, PlayerActivity::class.java)
            playIntent.putExtra("sound.id.extra", soundId)
            context?.startActivity(playIntent)
        }

        fun launchWithTitle(context: Context?, soundId: Int, title: String) {

            val openPlayerIntent = Intent(context, PlayerActivity::class.java)
            openPlayerIntent.putExtra("sound.id.extra", soundId)
            openPlayerIntent.putExtra("sound.title", title)
            context?.startActivity(openPlayerIntent)
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen, and "is.play.now"
         * makes onConnected start playback right away.
         */
        fun launchAndPlay(context: Context?, soundId: Int, title: String) {

            val playIntent = Intent(context, PlayerActivity::class.java)
            playIntent.putExtra("sound.id.extra", soundId)
            playIntent.putExtra("sound.title", title)
            playIntent.putExtra("is.play.now", true)
            playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(playIntent)
        }
    }

    fun playSound(sound: SoundsBean) {

        val soundPathUri = "file:///android_asset/" + "sounds/${sound.sound}"

        val bundle = Bundle()
        bundle.putParcelable("bundle.sound", sound)
        mediaConnection?.getTransportControls()?.playFromUri(Uri.parse(soundPathUri), bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_play)

        soundId = intent?.getIntExtra("sound.id.extra", -1)
        playNow = intent?.getBooleanExtra("is.play.now", false) ?: false

        // The title extra is used as a resource name for getResourceId; if a row is later found,
        // loadSound replaces this text with the stored name.
        if (intent != null && intent.hasExtra("sound.title")) {
            val title = intent.getStringExtra("sound.title")
            if (title != null) {
                val soundTitle = findViewById<AppCompatTextView>(R.id.soundTitleView)
                soundTitle.text = getString(AppUtils.instance.getResourceId(title, this, packageName))
            }
        }

        durationSource = PlaybackDurations(this)

        mediaConnection = MediaBrowserConnection(this).apply {
            val listener = MediaBrowserListener()
            callbackList.add(listener)
            // bring the new listener up to date when a controller already exists
            mediaController?.let { controller ->
                controller.metadata?.let { listener.onMetadataChanged(it) }
                controller.playbackState?.let { listener.onPlaybackStateChanged(it) }
            }
        }

        // Makes the hardware volume keys change the music stream, the same stream the volume seek
        // bar controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC)

        // Handler() binds to the looper of the calling thread, here the main thread, so onChange
        // may touch views.
        settingsObserver = SettingsObserver(this, Handler())

        val intentFilter = IntentFilter()
        intentFilter.addAction(AlarmReceiver.action)
        intentFilter.priority = 1000

        // loadSound must run first because everything inside sound?.let below depends on its
        // result.
        loadSound()
        // Both buttons stay disabled until the first playback state reaches MediaBrowserListener,
        // which then enables one of them.
        findViewById<AppCompatTextView>(R.id.playButton).isEnabled = false
        findViewById<AppCompatTextView>(R.id.stopButton).isEnabled = false

        sound?.let {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

            volumeController = VolumeController(this, audioManager)
            val image = findViewById<AppCompatImageView>(R.id.soundImageView)
            AppUtils.instance.loadAsset(image, "images/${it.image}")
            findViewById<AppCompatTextView>(R.id.playButton).setOnClickListener(PlayerClickListener(0, this))
            findViewById<AppCompatTextView>(R.id.stopButton).setOnClickListener(PlayerClickListener(1, this))

            volumeController?.let { volumeCtrl ->

                findViewById<SeekBar>(R.id.volumeSeekBar).let { volumeSeekBar ->

                    volumeSeekBar.max = volumeCtrl.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    volumeSeekBar.setOnSeekBarChangeListener(VolumeSeekListener(volumeCtrl))
                    // When the stored volume equals 15, it is replaced by the stream's current
                    // volume before the bar position is set from it.
                    if (PrefsStore.instance.soundVolume == 15)
                        PrefsStore.instance.soundVolume = volumeCtrl.volume

                    volumeSeekBar.progress = PrefsStore.instance.soundVolume
                }
            }

            durationSource?.let {
                fadeFormatter = DurationFormatter(this)

                findViewById<SeekBar>(R.id.durationSeekBar).let { durationSeekBar ->
                    durationSeekBar.max = it.durations.size - 1
                    durationSeekBar.setOnSeekBarChangeListener(PlayerSeekListener(this, it))

                    // maxTimePlayIndex must be a valid index into durations, or this throws.
                    val duration = it.durations[PrefsStore.instance.maxTimePlayIndex]
                    // Shows the stored maximum play time both as the bar position with its summary
                    // and as the remaining-time text.
                    updateDurationView(it, duration)
                    showTimeRemaining(duration)
                }

                val fadeButton = findViewById<AppCompatImageView>(R.id.fadeButton)
                fadeButton.setOnClickListener(SleepTimerClickListener(it, this))
            }

            findViewById<AppCompatImageView>(R.id.durationHelpButton).setOnClickListener(PlayerClickListener(2, this))
            findViewById<AppCompatImageView>(R.id.scheduleButton).setOnClickListener(AlarmTimeClickListener(this))
            findViewById<CheckBox>(R.id.favouriteCheckBox).setOnClickListener(PlayerClickListener(3, this))

            settingsObserver?.let {
                // Watches every system setting and its descendants, so a volume change made
                // outside the app still moves the volume bar through SettingsObserver.
                applicationContext.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, it)
            }
        }

        // connect to the playback service unless a browser already exists
        mediaConnection?.let { connection ->
            if (connection.mediaBrowser == null) {
                connection.mediaBrowser = MediaBrowserCompat(connection.context,
                        ComponentName(connection.context, MediaPlaybackService::class.java),
                        connection.connectionCallback, null)
                connection.mediaBrowser?.connect()
                Log.i(connection.logTag, "onStart: Creating MediaBrowser, and connecting")
            }
        }
    }

    /**
     * The controller callback is unregistered before the controller reference is dropped, and the
     * browser is disconnected, also while it is still connecting.
     */
    override fun onDestroy() {
        // The existing ordering matters because a callback left registered on a released
        // controller could still reach this activity's views.
        running = false
        countDownTimer?.cancel()
        mediaConnection?.let { connection ->
            connection.controllerCallback?.let { callback ->
                connection.mediaController?.unregisterCallback(callback)
            }
            connection.mediaController = null
            connection.mediaBrowser?.let { browser ->
                browser.disconnect()
            }
            connection.mediaBrowser = null
            Log.d(connection.logTag, "onStop: Releasing MediaController, Disconnecting from MediaBrowser")
        }
        settingsObserver?.let {
            applicationContext.contentResolver.unregisterContentObserver(it)
        }
        super.onDestroy()
    }

    /**
     * Reads at most the first row whose id equals soundId. The use block closes the cursor and the
     * helper is closed afterwards; when no row matches, `sound` and the views are left as they
     * were.
     */
    fun loadSound() {
        val helper = DatabaseHelper(baseContext)
        helper.writableDatabase?.rawQuery("SELECT * FROM sounds WHERE id = $soundId", null)?.use {

            val idColumn = it.getColumnIndex("id")
            val categoryIdColumn = it.getColumnIndex("category_id")
            val nameColumn = it.getColumnIndex("name")
            val imageColumn = it.getColumnIndex("image")
            val isFavoriteColumn = it.getColumnIndex("is_favorite")
            val isUnlockColumn = it.getColumnIndex("is_unlock")
            val countryColumn = it.getColumnIndex("show_in_country")
            val soundColumn = it.getColumnIndex("sound")

            if (it.moveToFirst()) {

                val loadedSound = SoundsBean(it.getInt(idColumn),
                        it.getInt(categoryIdColumn),
                        it.getString(nameColumn),
                        it.getString(imageColumn),
                        it.getInt(isFavoriteColumn),
                        it.getInt(isUnlockColumn),
                        it.getString(countryColumn),
                        it.getString(soundColumn))

                this@PlayerActivity.sound = loadedSound

                // The favourite checkbox is ticked only when is_favorite is exactly 1.
                findViewById<CheckBox>(R.id.favouriteCheckBox).isChecked = loadedSound.isFavorite == 1

                val soundTitle = findViewById<AppCompatTextView>(R.id.soundTitleView)
                soundTitle.text = getString(AppUtils.instance.getResourceId(loadedSound.name, this@PlayerActivity, packageName))
            }
        }
        helper.close()
    }

    /**
     * Offers only fade lengths no longer than the maximum play time; for example, fades of 0, 5,
     * 10 and 30 minutes with a 15-minute maximum leave 0, 5 and 10. The preselected row is the
     * stored fadeDurationIndex, and nothing is shown while fadeFormatter is null.
     */
    fun showFadeDialog(durationSource: PlaybackDurations) {

        val validDurations = durationSource.fadeDurations
                .filterTo(mutableListOf()) {
                    it <= PrefsStore.instance.maxTimePlay
                }

        fadeFormatter?.let { formatter ->

            val durationOptions = Array(validDurations.size) {
                formatter.format(Duration(validDurations[it]))
            }

            val currentSelection = PrefsStore.instance.fadeDurationIndex
            AlertDialog.Builder(this)
                    .setTitle(R.string.fade_out)
                    .setSingleChoiceItems(durationOptions, currentSelection, FadeOptionListener(formatter, this, validDurations, durationSource))
                    .show()
        }
    }

    fun updateDurationView(source: PlaybackDurations, duration: Long) {

        val indexOfDuration = source.durations.indexOf(duration)
        // indexOf gives -1 when the duration is not in durations; clamping to 0..max moves the
        // bar to the first position instead. For example, -1 becomes 0, and any index above max
        // becomes max.
        findViewById<SeekBar>(R.id.durationSeekBar).progress = AppUtils.instance.clamp(indexOfDuration.toFloat(), 0.toFloat(), findViewById<SeekBar>(R.id.durationSeekBar).max.toFloat()).toInt()
        // With fadeFormatter null the text becomes null, which a TextView shows as empty.
        findViewById<AppCompatTextView>(R.id.durationSummary).text = fadeFormatter?.format(Duration(duration))
    }

    /**
     * Produces the localized "time remaining" text, a space and the duration formatted with
     * AppUtils' periodFormatter.
     */
    fun showTimeRemaining(duration: Long) {

        val timeFormatter = AppUtils.instance.periodFormatter
        val durationPeriod = DurationFormatter.Companion(null).format(timeFormatter, Duration(duration))
        val remainingText = getString(R.string.time_remaining)
        findViewById<AppCompatTextView>(R.id.timeRemainingView).text = "$remainingText $durationPeriod"
    }

    /**
     * The icon and text both depend on the stored fadeDuration being above zero, while the text
     * itself formats the duration argument, so callers pass the value they have just stored.
     */
    fun updateFadeView(formatter: DurationFormatter, duration: Long) {

        findViewById<AppCompatImageView>(R.id.fadeButton).setBackgroundResource(if (PrefsStore.instance.fadeDuration > 0L) R.drawable.ic_fade_player_selected else R.drawable.ic_fade_player_unselected)
        findViewById<AppCompatTextView>(R.id.fadeTextView).text = if (PrefsStore.instance.fadeDuration > 0L) if (durationSource == null) "" else formatter.format(Duration(duration)) ?: "" else ""
    }

    /**
     * Handles a tap in the fade dialog: the chosen position indexes durationSource.fadeDurations,
     * and both the value and its index are saved before the dialog closes.
     */
    private class FadeOptionListener(private val formatter: DurationFormatter,
                                     private val activity: PlayerActivity,
                                     options: MutableList<Long>,
                                     private val durationSource: PlaybackDurations) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {

            val selectedDuration = durationSource.fadeDurations[which]
            PrefsStore.instance.fadeDuration = selectedDuration
            // The index is saved alongside the value because onResume and showFadeDialog read the
            // index back.
            PrefsStore.instance.fadeDurationIndex = which
            Log.i(logTag, "music playing time: progress: ${PrefsStore.instance.fadeDurationIndex} | time: ${PrefsStore.instance.maxTimePlay}")

            activity.updateFadeView(formatter, selectedDuration)
            dialog.dismiss()
        }
    }

    /**
     * Refreshes the fade and schedule views from PrefsStore on each return to the screen; the
     * stored fadeDurationIndex must be a valid index into fadeDurations or this throws.
     */
    override fun onResume() {
        super.onResume()
        durationSource?.let {
            val fadeDuration = it.fadeDurations[PrefsStore.instance.fadeDurationIndex]
            fadeFormatter?.let { formatter ->
                updateFadeView(formatter, fadeDuration)
            }
        }
        updateScheduleView()
    }

    /**
     * Runs for the stored countDownTimer length and ticks once a second; each tick and the finish
     * redraw the text from that stored value, not from millisUntilFinished.
     */
    fun startCountdown() {

        countDownTimer = object : CountDownTimer(PrefsStore.instance.countDownTimer, 1000) {
            override fun onFinish() {
                Log.i(logTag, "CountDownTimer ----------> onFinish : ${PrefsStore.instance.countDownTimer}")
                showTimeRemaining(PrefsStore.instance.countDownTimer)
            }

            override fun onTick(millisUntilFinished: Long) {
                showTimeRemaining(PrefsStore.instance.countDownTimer)
            }
        }

        countDownTimer?.start()
    }

    /**
     * A stored alarmTime above zero is read as epoch milliseconds and shown as HH:mm in the
     * device's default time zone, and zero hides both the text and the selected icon.
     */
    fun updateScheduleView() {

        findViewById<AppCompatImageView>(R.id.scheduleButton).setBackgroundResource(if (PrefsStore.instance.alarmTime > 0L) R.drawable.ic_clock_player_selected else R.drawable.ic_clock_player_unselected)
        findViewById<AppCompatTextView>(R.id.scheduleTextView).text = if (PrefsStore.instance.alarmTime > 0L) {
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            simpleDateFormat.format(Date(PrefsStore.instance.alarmTime))
        } else {
            ""
        }
    }

    /**
     * Reacts to system settings changes by copying the controller's current volume into the volume
     * seek bar; the app's own notifications are not delivered.
     */
    private inner class SettingsObserver(context: Context, handler: Handler) : ContentObserver(handler) {
        override fun deliverSelfNotifications(): Boolean {
            return false
        }

        override fun onChange(selfChange: Boolean) {

            volumeController?.let {
                Log.i(logTag, "SettingsContentObserver --------------> ${it.volume}")
                findViewById<SeekBar>(R.id.volumeSeekBar).progress = it.volume
            }
        }
    }

    private inner class MediaBrowserListener : MediaControllerCompat.Callback() {

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            Log.i(logTag, "PlayerActivity -> MediaBrowserListener: onMetadataChanged")
        }

        override fun onSessionDestroyed() {
            Log.i(logTag, "PlayerActivity -> MediaBrowserListener: onSessionDestroyed")
            running = false
        }

        /**
         * Repeated reports of the same state return early, so a second STATE_PLAYING does not
         * restart the countdown. Stopping shows the stored time and cancels the timer, pausing
         * cancels it, and playing cancels then restarts it.
         */
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {

            Log.i(logTag, "PlayerActivity -> MediaBrowserListener: onPlaybackStateChanged: new state: ${state?.state} | old state: ${playbackState}")

            state?.let {
                if (playbackState == it.state) return

                playbackState = it.state
                isPlaying = it.state == PlaybackStateCompat.STATE_PLAYING

                if (it.state == PlaybackStateCompat.STATE_STOPPED) {

                    showTimeRemaining(PrefsStore.instance.countDownTimer)
                    countDownTimer?.cancel()
                }

                if (it.state == PlaybackStateCompat.STATE_PAUSED)
                    countDownTimer?.cancel()

                if (it.state == PlaybackStateCompat.STATE_PLAYING) {
                    countDownTimer?.cancel()
                    startCountdown()
                }

                // Exactly one of the two buttons is enabled after each handled state, since both
                // are derived from isPlaying.
                findViewById<AppCompatTextView>(R.id.playButton).isEnabled = !isPlaying
                findViewById<AppCompatTextView>(R.id.stopButton).isEnabled = isPlaying
                Log.i(logTag, "onPlaybackStateChanged -> music playing time: ${PrefsStore.instance.maxTimePlay}")
            }
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
            Log.i(logTag, "PlayerActivity -> MediaBrowserListener: onQueueChanged")
        }
    }

    /**
     * Connects this screen to the playback service: it queues browsed children and starts them,
     * and on connection decides whether to play or to stop another sound.
     */
    private inner class MediaBrowserConnection(context: Context) : MediaConnection(context) {

        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {

            super.onChildrenLoaded(parentId, children)

            // Children are only expected after a connection, so a missing controller throws
            // instead of dropping the items.
            val controller = mediaController ?: throw IllegalStateException("MediaController is null!")

            for (mediaItem in children) {
                controller.addQueueItem(mediaItem.description)
            }

            // Playback starts only after every child has been added to the queue, so play sees the
            // whole list.
            controller.transportControls?.play()
        }

        override fun onConnected(mediaController: MediaControllerCompat) {
            super.onConnected(mediaController)
            Log.i(logTag, "MediaBrowserConnection -> media browser is connected!")
            running = true

            // Same request as playSound: the asset URI plus the SoundsBean in the bundle.
            if (playNow) {

                val soundPathUri = "file:///android_asset/" + "sounds/${sound?.sound}"

                val bundle = Bundle()
                bundle.putParcelable("bundle.sound", sound)
                mediaConnection?.getTransportControls()?.playFromUri(Uri.parse(soundPathUri), bundle)

                playNow = false
            } else {

                sound?.let {

                    // another sound than the last played one: stop it and clear the scheduled alarm
                    if (PrefsStore.instance.currentSoundId != it.id) {
                        mediaConnection?.getTransportControls()?.stop()
                        if (durationSource != null) {
                            val context: Context = this@PlayerActivity
                            PrefsStore.instance.alarmTime = 0L
                            val alarmIntent = Intent(context, AlarmReceiver::class.java)
                            alarmIntent.action = AlarmReceiver.action
                            // Request code 0 with the same component and action matches a pending
                            // broadcast created that way, since extras are ignored when intents
                            // are compared; cancelling it in AlarmManager and then itself removes
                            // such an alarm.
                            val broadcast = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                            alarmManager?.cancel(broadcast)
                            broadcast.cancel()
                        }
                        updateScheduleView()
                    }
                    // Remembering the id lets the next opening of the same sound leave its
                    // playback and alarm alone.
                    PrefsStore.instance.currentSoundId = it.id
                }
            }
        }
    }
}
