/*
 * Shows the play, pause or buffering icon of a video card and animates it: applyState swaps the
 * drawable and, for buffering, starts a long linear spin. The last applied state is kept in state,
 * so repeated calls with the same state do nothing unless forceReset is set. Detaching cancels the
 * running spin and attaching restarts it for buffering, while inflation forces the play icon.
 */
package com.oppo.store.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.oppo.store.business.base.R

/**
 * 播放状态按钮
 */
class ProductLiteVideoCardPlayStateButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class ButtonState(val resId: Int) {
        PLAY(R.drawable.product_video_play_resume),
        PAUSE(R.drawable.product_video_play_pause),
        // 缓冲
        BUFFERING(R.drawable.product_video_play_buffering)
    }

    private val viewCache = mutableMapOf<Int, View>()


    // 缓存状态
    var state: ButtonState = ButtonState.PLAY

    fun applyState(state: ButtonState, forceReset: Boolean = false) {
        // Assigning state directly changes only the remembered value, not the icon, and makes a
        // later call with that state skip.
        if (this.state != state || forceReset) {
            setImageResource(state.resId)
            when (state) {
                ButtonState.PLAY -> {
                    // A zero-length rotation to 0 replaces any running spin and puts the icon
                    // upright.
                    animate().rotation(0f).setDuration(0)
                }
                ButtonState.PAUSE -> {
                    animate().rotation(0f).setDuration(0)
                }
                ButtonState.BUFFERING -> {
                    // 36000 degrees over 100000 ms with a linear interpolator is one turn per
                    // second for 100 seconds, after which the icon stops.
                    animate().rotation(360f * 100).setDuration(1000L * 100).setInterpolator(LinearInterpolator())
                }
                else -> {

                }
            }
            this.state = state
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the spin that was stopped on detach.
        if (state == ButtonState.BUFFERING) {
            // Rotation targets are absolute, so folding the angle into 0 to 360 keeps the
            // restarted spin near one turn per second; example: 7290 degrees becomes 90.
            rotation %= 360f
            applyState(state, true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animate().cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Forced so the drawable matches state even though state already starts as PLAY.
        applyState(ButtonState.PLAY, true)
    }

    fun clearViewCache(){
        viewCache.clear()
    }
    /**
     * Caches each found view by id; null lookups are not stored, so absent ids are searched on
     * every call.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache[id] == null) {
            val v = findViewById<View>(id)
            if (v != null) {
                viewCache[id] = v
            }
            return v
        }
        return viewCache[id]
    }
}
