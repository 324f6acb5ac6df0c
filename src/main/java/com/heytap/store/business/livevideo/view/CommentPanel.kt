/*
 * Shows a vertical list of comments that can scroll itself slowly and fade out its edge rows.
 * initView installs a layout manager with a slow smooth scroll, and AutoPollTask uses it to step
 * one position per second while polling is true. While polling, the panel refuses touch events;
 * otherwise it hands its own touch handling to the parent. applyGradualEffect adds a decoration
 * that draws the items into an offscreen layer and masks them with a gradient.
 */
package com.heytap.store.business.livevideo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import java.lang.ref.SoftReference

class CommentPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {
    private var polling = false
    private var autoPollTask: AutoPollTask? = null
    lateinit var mLinearLayoutManager: LinearLayoutManager
    /**
     * Save count returned by saveLayer in the decoration's onDraw; onDrawOver restores to it, so
     * both must run in the same frame.
     */
    var layerId: Int = 0
    lateinit var mContext: Context

    companion object {
        const val POLL_INTERVAL_MS = 1000.toLong()
        const val EFFECT_TOP = 1
        const val EFFECT_BOTTOM = 2
    }

    init {
        mContext = context
        initView()
    }

    private fun initView() {
        mLinearLayoutManager = object : CrashCatchLinearLayoutManager(mContext, VERTICAL, false) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: State?, position: Int) {
                val linearSmoothScroller: RecyclerView.SmoothScroller =
                    object : LinearSmoothScroller(recyclerView.context) {
                        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            // Gives 2000 ms per inch of travel; at 480 dpi that is about 4.2 ms
                            // per pixel, so a 300 px row takes about 1.25 s.
                            return 2000f / displayMetrics.densityDpi
                        }
                    }
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }
        layoutManager = mLinearLayoutManager
    }

    fun applyGradualEffect(gradualEffectLoc: Int) {
        // Reads the height from layoutParams, not the measured height, so params with a fixed
        // pixel height must be set before calling; with 600 the bottom gradient runs from y 600 up
        // to 400.
        val height: Int = layoutParams.height
        val top: Float
        val bottom: Float
        when (gradualEffectLoc) {
            EFFECT_TOP -> {
                top = 0f
                bottom = 200f
            }
            EFFECT_BOTTOM -> {
                top = height.toFloat()
                bottom = top - 200f
            }
            else -> return
        }
        val threshold = DisplayUtil.dip2px(getContext(), 50.toFloat())
        val paint = Paint()
        val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        paint.setXfermode(xfermode)
        // Colours go from transparent to opaque black; with DST_IN the item pixels keep the
        // gradient's alpha, so rows vanish at the start point, are fully shown past the 200 px
        // span, and CLAMP keeps them opaque beyond it.
        val gradient = LinearGradient(0.toFloat(), top, 0.toFloat(), bottom, intArrayOf(0, -0x1000000), null, Shader.TileMode.CLAMP)
        // Each call adds another decoration, so calling twice applies the mask twice.
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                super.getItemOffsets(outRect, view, parent, state)
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: State) {
                super.onDraw(c, parent, state)
                // Decoration onDraw runs before the children are drawn, so the items land in this
                // offscreen layer where the mask acts on them alone.
                layerId = c.saveLayer(0f, 0f, parent.getWidth().toFloat(), parent.getHeight().toFloat(), null)
            }

            override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: State) {
                // The fade is applied only when the panel is taller than 50 dp; the layer is always
                // restored.
                if (this@CommentPanel.getHeight() > threshold) {
                    super.onDrawOver(canvas, parent, state)
                    paint.setXfermode(xfermode)
                    paint.setShader(gradient)
                    canvas.drawRect(0f, 0f, parent.getRight().toFloat(), height.toFloat(), paint)
                    paint.setXfermode(null)
                    canvas.restoreToCount(layerId)
                } else {
                    canvas.restoreToCount(layerId)
                }
            }
        })
    }

    fun startPolling(maxCount: Int) {
        if (polling) {
            return
        }
        if (autoPollTask == null) {
            // The task is created once and reused, so maxCount from the first call holds and a
            // later start resumes at the task's current position.
            autoPollTask = AutoPollTask(this, maxCount)
        }
        polling = true
        postDelayed(autoPollTask, POLL_INTERVAL_MS)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false while polling means the panel takes no touches, so the event falls
        // through to other views.
        return if (polling) {
            false
        } else super.dispatchTouchEvent(ev)
    }

    fun stopPolling() {
        if (autoPollTask != null) {
            removeCallbacks(autoPollTask)
        }
        polling = false
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // When the parent is a ViewGroup, the parent's onTouchEvent gets the event and
        // RecyclerView's own drag handling is bypassed.
        val parent: ViewParent? = getParent()
        return if (parent is ViewGroup) {
            (parent as ViewGroup).onTouchEvent(e)
        } else super.onTouchEvent(e)
    }

    inner class AutoPollTask(commentPanel: CommentPanel, var mMaxCount: Int) :
        Runnable {
        var reference: SoftReference<CommentPanel> =
            SoftReference<CommentPanel>(commentPanel)
        var managerSoft: SoftReference<LayoutManager> =
            SoftReference<LayoutManager>(commentPanel.getLayoutManager())

        /**
         * Starts at 1, so with a max count of 5 the task scrolls to 1, 2, 3 and 4 and then stops
         * rescheduling, while polling stays true.
         */
        var mCurPosition = 1


        override fun run() {
            val chatListView: CommentPanel? = reference.get()
            val layoutManager: LayoutManager? = managerSoft.get()
            // Rescheduling stops once polling is false, the panel is no longer reachable or the
            // maximum count is reached. Each run advances one position.
            if (chatListView != null && polling && mCurPosition < mMaxCount) {
                chatListView.smoothScrollToPosition(mCurPosition)
                mCurPosition++
                postDelayed(this, POLL_INTERVAL_MS)
            }
        }
    }
}
