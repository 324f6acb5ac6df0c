/*
 * Rotates an image view through picture URLs with a delayed task that posts itself again on the
 * view's queue. setUrls stops and resets the rotation, so start must be called again afterwards.
 * The running flag survives detaching, which lets onAttachedToWindow resume the loop.
 */
package com.heytap.store.business.component.widget.hotzone

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.heytap.store.platform.imageloader.ImageLoader

private const val DELAY_MILLIS = 1800L

private const val MODE_SINGLE = 1

private const val MODE_MULTI = 2

/**
 * 推荐商品轮播 of a hot zone: shows the goods pictures one after another, each for
 * [DELAY_MILLIS]. With a single picture ([MODE_SINGLE]) it just shows it.
 */
class HotZoneBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var urls: List<String> = emptyList()
    private var current = 0
    private var mode = MODE_SINGLE
    private var running = false

    private val nextTask = Runnable {
        if (running && urls.isNotEmpty()) {
            // Wraps to the first picture: with three URLs, index 2 becomes (2+1)%3 = 0.
            current = (current + 1) % urls.size
            show()
            scheduleNext()
        }
    }

    init {
        adjustViewBounds = true
        scaleType = ScaleType.FIT_CENTER
    }

    fun setUrls(list: List<String>?) {
        stop()
        // Null gives an empty list and empty strings are dropped, so show() does nothing and mode
        // stays single.
        urls = list?.filter { it.isNotEmpty() } ?: emptyList()
        mode = if (urls.size > 1) MODE_MULTI else MODE_SINGLE
        current = 0
        show()
    }

    /** Starts, or resumes, the rotation. */
    fun start() {
        if (mode != MODE_MULTI || running) return
        running = true
        scheduleNext()
    }

    fun pause() {
        running = false
        removeCallbacks(nextTask)
    }

    fun stop() {
        pause()
        current = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaves running as it is, so the rotation picks up again on reattach.
        removeCallbacks(nextTask)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) scheduleNext()
    }

    private fun scheduleNext() {
        // Removing the pending task first keeps at most one queued, so repeated calls do not speed
        // up the rotation.
        removeCallbacks(nextTask)
        postDelayed(nextTask, DELAY_MILLIS)
    }

    private fun show() {
        if (urls.isEmpty()) return
        ImageLoader.loadImage(urls[current], this)
    }
}
