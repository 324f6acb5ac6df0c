/*
 * RecyclerView that scrolls itself forward by one position every loopTime milliseconds. It does
 * this by posting a Runnable that posts itself again. start resets the loop and stop cancels it.
 * Touches are consumed without scrolling, so the user cannot move the list.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Des：自动轮播的RecyclerView
 */
class AutoPollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    
    private val task: AutoPollTask? = AutoPollTask(this)
    private var running = false
    private var autoLoopEnabled = false
    var loopTime: Long = 1000L
    private var currentPosition = 1

    class AutoPollTask(referenceView: AutoPollRecyclerView) : Runnable {
        /**
         * A weak reference keeps the pending task from keeping the view alive.
         */
        private val viewRef = WeakReference(referenceView)
        
        override fun run() {
            val view = viewRef.get()
            // Both flags must be true. stop clears running, so a task already in flight ends here.
            if (view != null && view.running && view.autoLoopEnabled) {
                // The position only grows, for example 1, 2, 3, so the adapter needs to cover
                // ever-larger indexes.
                view.currentPosition++
                view.smoothScrollToPosition(view.currentPosition)
                // The task posts itself again, which is what keeps the loop running.
                view.postDelayed(view.task, view.loopTime)
            }
        }
    }

    fun start() {
        if (running) {
            // Removing any pending task first means only one loop runs after a restart.
            stop()
        }
        autoLoopEnabled = true
        running = true
        // The list jumps without animation to the current position before the first delayed step.
        this.scrollToPosition(currentPosition)
        this.postDelayed(task, loopTime)
    }

    fun stop() {
        running = false
        this.removeCallbacks(task)
    }
    
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // Not intercepting lets child views still receive touches.
        return false
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Returning true without calling super consumes every touch, so no drag or fling scrolls
        // the list.
        return true
    }
}
