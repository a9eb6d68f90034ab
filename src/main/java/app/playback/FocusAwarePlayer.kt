/*
 * Ties a media player's playback to Android audio focus and to the headphone-unplug broadcast.
 * play() asks for focus and registers the noisy receiver. pause() and release() unregister the
 * receiver and give focus back, except after a transient loss. FocusListener reacts to focus
 * changes by releasing, pausing, ducking or resuming. The playback methods cast this object to
 * MediaPlayerAdapter to reach mediaPlayer and updateState, so a subclass must be one.
 */
package app.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import app.model.SoundsBean
import app.prefs.PrefsStore

abstract class FocusAwarePlayer(val context: Context) {

    private val fullVolume = 1.0f
    private val duckVolume = 0.2f
    /**
     * Guards registering and unregistering so each happens once per play/pause cycle, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private var receiverRegistered = false
    private val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY && isActive()) {
                pause()
            }
        }
    }

    private var audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusListener = FocusListener()
    /**
     * True only between a transient focus loss that paused playback and the next gain or play().
     * It tells pause() to keep focus and tells a gain to resume.
     */
    private var pausedForFocus = false

    abstract fun isActive(): Boolean
    abstract fun getCurrentSong(): SoundsBean?
    abstract fun loadSong(path: String, song: SoundsBean)
    abstract fun setVolume(volume: Float)

    //pause playing and dont try to reassign focus
    fun pause() {
        // After a transient loss focus is kept, so the listener still gets the matching
        // AUDIOFOCUS_GAIN and can call play().
        if (!pausedForFocus) {
            focusListener.abandonFocus()
        }
        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver)
            receiverRegistered = false
        }
        val adapter = this as MediaPlayerAdapter
        if (adapter.mediaPlayer != null && adapter.mediaPlayer!!.isPlaying) {
            adapter.mediaPlayer?.pause()
            adapter.updateState(PlaybackStateCompat.STATE_PAUSED)
        }
    }

    fun play() {
        // If focus is not granted, nothing is registered or started and the player stays as it
        // was.
        val audioFocusResult: Int = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

        if (audioFocusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return
        }
        // Focus is held again, so a later pause gives it up and a later gain resumes nothing.
        pausedForFocus = false

        if (!receiverRegistered) {
            context.registerReceiver(noisyReceiver, noisyFilter)
            receiverRegistered = true
        }
        val adapter = this as MediaPlayerAdapter
        if (adapter.mediaPlayer != null && !adapter.mediaPlayer!!.isPlaying) {
            adapter.mediaPlayer?.start()
            // Applies the saved volume to the whole music stream with flags 0, so no volume UI
            // appears.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, PrefsStore.instance.getSoundVolume(), 0)
            adapter.updateState(PlaybackStateCompat.STATE_PLAYING)
        }
    }

    fun release() {
        focusListener.abandonFocus()
        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver)
            receiverRegistered = false
        }
        val adapter = this as MediaPlayerAdapter
        adapter.updateState(PlaybackStateCompat.STATE_STOPPED)
        if (adapter.mediaPlayer != null) {
            adapter.mediaPlayer?.release()
            adapter.mediaPlayer = null
        }
    }

    //listen for gain or loss of audio focus
    inner class FocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                // On permanent loss focus is not coming back, so the flag is cleared and the
                // player is released rather than paused.
                AudioManager.AUDIOFOCUS_LOSS -> {
                    abandonFocus()
                    pausedForFocus = false
                    release()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    if (isActive()) {
                        pausedForFocus = true
                        pause()
                    }
                }

                // Lowers the volume to 0.2 without pausing, and the gain branch raises it back to
                // 1.0.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> setVolume(duckVolume)

                AudioManager.AUDIOFOCUS_GAIN -> {
                    // Example: a call causes LOSS_TRANSIENT while playing, so pausedForFocus
                    // becomes true and playback pauses. When GAIN arrives with isActive() false,
                    // play() restarts it. After ducking, isActive() is still true, so only the
                    // volume returns to 1.0.
                    if (pausedForFocus && !isActive()) {
                        play()
                    } else if (isActive()) {
                        setVolume(fullVolume)
                    }
                    pausedForFocus = false
                }
            }
        }

        fun abandonFocus() {
            // From API 26 a request object is built with the same gain type, music content type
            // and this listener. Older versions abandon by listener alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioFocusRequest: AudioFocusRequest =
                        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(AudioAttributes.Builder()
                                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                        .build())
                                .setOnAudioFocusChangeListener(this)
                                .build()
                audioManager.abandonAudioFocusRequest(audioFocusRequest)
            } else {
                audioManager.abandonAudioFocus(this)
            }
        }
    }
}
