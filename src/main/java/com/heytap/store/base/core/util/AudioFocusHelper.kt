/*
 * Requests and releases media audio focus. On Android O and later it uses a single
 * AudioFocusRequest built in the constructor and reused, so the abandon call passes the same
 * object the request used. Before O it falls back to the stream-based calls. Callers pair
 * requestAudioFocus with a later abandonAudioFocus.
 */
package com.heytap.store.base.core.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusHelper(private val context: Context) {
    private val attr: AudioAttributes =
        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
            .build()
    /**
     * Set only on API 26 and later; every !! use below sits under the same version check.
     */
    private var focusRequest: AudioFocusRequest? = null
    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Asks for full gain and accepts delayed gain; the change listener is empty, so focus
            // changes are not handled here.
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setWillPauseWhenDucked(true)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener {}
                .setAudioAttributes(attr)
                .build()
        }
    }

    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest!!)
        } else {
            audioManager.abandonAudioFocus(null)
        }
    }

    fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(focusRequest!!)
        } else {
            // The pre-O path requests gain on the music stream with no listener, which matches
            // abandonAudioFocus(null) above.
            audioManager.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }
}
