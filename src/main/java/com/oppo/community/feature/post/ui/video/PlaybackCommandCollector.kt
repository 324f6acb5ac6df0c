/*
 * Reacts to integer playback commands by toggling the activity's control visibility and pausing or
 * resuming its player; isPausedByUser carries state from command 2 to command 1.
 */
package com.oppo.community.feature.post.ui.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class PlaybackCommandCollector(private val scope: CoroutineScope, private val activity: VideoDetailActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        with(activity) {
            // Values other than 1 and 2 are ignored.
            when (value) {
                1 -> {
                    isControlsVisible = true
                    // Resumes only when the preceding command 2 found the player playing and
                    // paused it itself.
                    if (!isPausedByUser) {
                        mediaPlayer.resume()
                    }
                }
                2 -> {
                    isControlsVisible = false
                    if (mediaPlayer.isPlaying() == true) {
                        mediaPlayer.pause()
                        isPausedByUser = false
                    } else {
                        isPausedByUser = true
                    }
                }
            }
        }
    }
}
