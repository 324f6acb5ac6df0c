/*
 * Shows comments in a vertical RecyclerView that scrolls itself one item at a time and can fade
 * its top or bottom edge. startAutoPoll posts an AutoPollTask on the view's own message queue;
 * each run smooth-scrolls one position further through the slowed scroller built in initView and
 * reposts itself after POLL_INTERVAL_MS. While the autoPolling flag is set, dispatchTouchEvent
 * drops every touch, and stopAutoPoll removes the pending run and clears the flag.
 * addFadeDecoration adds a decoration whose onDraw opens an offscreen layer and whose onDrawOver
 * masks and restores it, handing the layer id over through the layerId field.
 */
package com.oppo.store.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.store.ContextGetter

import java.lang.ref.SoftReference

/***************************************************************
 * @des：轮询评论
 */
class CommentPanel : RecyclerView {
    /**
     * Set by startAutoPoll and cleared only by stopAutoPoll; AutoPollTask checks it before every
     * step.
     */
    private var autoPolling = false
    /**
     * Created once and kept after stopAutoPoll, so a later start resumes from the task's current
     * scrollPosition.
     */
    private var autoPollTask: AutoPollTask? = null
    lateinit var mContext: Context
    lateinit var mLinearLayoutManager: LinearLayoutManager
    /**
     * Written in the decoration's onDraw and read in onDrawOver of the same frame, so
     * restoreToCount closes exactly the layer saveLayer opened.
     */
    var layerId = 0

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Touches reaching this view go to the parent ViewGroup's onTouchEvent and its result is
        // returned; the RecyclerView handles them only when there is no such parent.
        return when(val parent = parent){
            is ViewGroup -> {
                parent.onTouchEvent(e)
            }
            else -> super.onTouchEvent(e)
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.mContext = context
        initView()
    }

    private fun initView() {
        mLinearLayoutManager = object : CrashCatchLinearLayoutManager(mContext, VERTICAL, false) {
            // 通过重写这个方法修改其滑动速度
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: State?, position: Int) {
                val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                    // Per-pixel time is 2000 / densityDpi ms, e.g. about 4.17 ms at 480 dpi, so
                    // scrolling a 300 px item takes about 1.25 s.
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // 每像素滑动耗时（毫秒）
                        return 2000f / displayMetrics.densityDpi
                    }
                }
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        layoutManager = mLinearLayoutManager
    }

    /**
     * 设置渐变
     */
    fun addFadeDecoration(edge: Int) {
        // Read once at call time, so layout params with the final height must already be set; the
        // gradient and mask rect keep using this value.
        val decorationHeight = layoutParams.height
        var shaderStart = 0f
        var shaderEnd = 0f

        // Any edge other than EDGE_TOP or EDGE_BOTTOM returns without adding a decoration.
        when (edge) {
            // Transparent at y=0 and opaque from y=200 px on; the bottom case mirrors this, e.g.
            // height 600 fades between y=600 and y=400, and CLAMP keeps the rest opaque.
            EDGE_TOP -> {
                shaderStart = 0f
                shaderEnd = 200f
            }
            EDGE_BOTTOM -> {
                shaderStart = decorationHeight.toFloat()
                shaderEnd = decorationHeight.toFloat() - 200f
            }
            else -> return
        }
        val mask = DisplayUtil.dip2px(ContextGetter.getContext(), 50F)
        val alphaPaint = Paint()
        // DST_IN keeps the items already drawn in the layer and scales their alpha by the
        // gradient's alpha, which produces the fade.
        val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        alphaPaint.xfermode = porterDuffXfermode
        val shader: Shader = LinearGradient(0f, shaderStart, 0f, shaderEnd, intArrayOf(Color.TRANSPARENT, Color.BLACK), null, Shader.TileMode.CLAMP)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                super.getItemOffsets(outRect, view, parent, state)
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: State) {
                super.onDraw(c, parent, state)
                // Opened before the items are drawn so they land in a separate layer; without it
                // DST_IN would also act on whatever was drawn beneath this view.
                layerId = c.saveLayer(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), null)
            }

            override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: State) {
                // The mask is applied only when the view is taller than 50dp; the layer is always
                // restored.
                if (height > mask) {
                    super.onDrawOver(canvas, parent, state)
                    alphaPaint.xfermode = porterDuffXfermode
                    alphaPaint.shader = shader
                    canvas.drawRect(0f, 0f, parent.right.toFloat(), decorationHeight.toFloat(), alphaPaint)
                    alphaPaint.xfermode = null
                }
                canvas.restoreToCount(layerId)
            }
        })
    }

    companion object {
         const val EDGE_TOP = 1
         const val EDGE_BOTTOM = 2

         const val POLL_INTERVAL_MS = 1000L
    }

    fun startAutoPoll(itemCount: Int) {
        // Repeated calls while polling do nothing, so only one run is queued at a time.
        if(autoPolling){
            return
        }
        if(autoPollTask == null){
            // itemCount is taken only here; later starts reuse this task and its original count.
            autoPollTask = AutoPollTask(this, itemCount);
        }
        autoPolling = true
        postDelayed(autoPollTask, POLL_INTERVAL_MS)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if(autoPolling){
            // Returning false keeps touches from reaching children and onTouchEvent while polling.
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    fun stopAutoPoll(){
        autoPollTask?.let {
            removeCallbacks(it)
        }
        autoPolling = false

    }

    /**
     * 轮询期间按固定间隔滚动到下一条
     */
    inner class AutoPollTask(commentPanel: CommentPanel, itemCount: Int) : Runnable {
        var panelRef = SoftReference<CommentPanel>(commentPanel)
        /**
         * The first run scrolls to position 1, not 0.
         */
        var scrollPosition = 1
        var layoutManagerRef = SoftReference<RecyclerView.LayoutManager>(commentPanel.layoutManager)
        var itemCount = itemCount

        override fun run() {
            val panel = panelRef.get()
            val layoutManager = layoutManagerRef.get()

            // With itemCount 4 the runs scroll to 1, 2 and 3 one second apart and the fourth
            // returns; autoPolling stays true until stopAutoPoll, so touches stay blocked.
            if(panel == null || !autoPolling || scrollPosition >= itemCount){
                return
            }

            panel.smoothScrollToPosition(scrollPosition)
            scrollPosition++
            postDelayed(this, POLL_INTERVAL_MS)
        }
    }

}
