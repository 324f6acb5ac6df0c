/*
 * Image button that shows one of three drawables for play, pause and buffering, and spins itself
 * while buffering. applyState swaps the image and starts or stops a rotation through the view's
 * ViewPropertyAnimator, and state stores the last applied value so repeat calls are skipped.
 * Inflation forces PLAY, detaching cancels the animation, and reattaching restarts the spin if the
 * button is still buffering.
 */
package com.heytap.store.platform.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.heytap.store.platform.videoplayer.base.R

class VideoPlayerLiteVideoCardPlayStateButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class ButtonState(val resId: Int) {
        PLAY(R.drawable.pf_videoplayer_video_play_resume),
        PAUSE(R.drawable.pf_videoplayer_video_play_pause),
        BUFFERING(R.drawable.pf_videoplayer_video_play_buffering)
    }

    var state = ButtonState.PLAY

    /**
     * force is needed after inflation and reattach, where the stored state already matches but the
     * drawable or animation does not.
     */
    fun applyState(state: ButtonState, force: Boolean = false) {
        if (this.state == state && !force) {
            return
        }

        setImageResource(state.resId)
        when (state) {
            ButtonState.PLAY -> {
                // A zero-duration animation to 0 replaces any running spin and resets the angle.
                animate().rotation(0F).setDuration(0)
            }
            ButtonState.PAUSE -> {
                animate().rotation(0F).setDuration(0)
            }
            // 100 turns over 100000 ms gives one turn per second at a steady speed under the
            // linear interpolator.
            ButtonState.BUFFERING -> {
                // Keeps spinning for a long time while buffering
                animate().rotation(100f * 360f).setDuration(100000)
                    .setInterpolator(LinearInterpolator())
            }
            else -> {
            }
        }
        this.state = state
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the spin that was stopped on detach.
        if (state == ButtonState.BUFFERING) {
            // Folds the angle left by the cancelled spin into 0–360, for example 725 to 5, so the
            // absolute target of 36000 is again almost a full 100 turns away.
            rotation %= 360f
            applyState(state, true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // rotation keeps whatever angle the spin had reached.
        animate().cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyState(ButtonState.PLAY, true)
    }
}
