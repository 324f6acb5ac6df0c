package com.heytap.store.base.widget.recycler

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout manager of the auto-playing carousels (banners, news tickers, search hot words): one page
 * per item, snapped by a [PagerSnapHelper], moving to the next item every [setTimeDelayed] ms while
 * resumed and holding more than one real item. The adapter may repeat its items for an endless loop;
 * [realCount] is the number of distinct items and positions map back with [getRealPosition].
 * Follows the lifecycle it is added to (paused when stopped, ended when destroyed).
 */
open class BannerLayoutManager(
    context: Context,
    private val recyclerView: RecyclerView,
    realCount: Int,
    orientation: Int,
    initPosition: Int
) : LinearLayoutManager(context, orientation, false), LifecycleEventObserver {

    constructor(context: Context, recyclerView: RecyclerView) :
        this(context, recyclerView, 0, HORIZONTAL, 0)

    constructor(context: Context, recyclerView: RecyclerView, orientation: Int) :
        this(context, recyclerView, 0, orientation, 0)

    /** Told which page is now in place (its position in the real data). */
    fun interface OnSelectedViewListener {
        fun onSelectedView(view: View?, selectedPosition: Int)
    }

    /** Told when the carousel starts moving to the page at position (adapter position). */
    interface OnScrollStartListener {
        fun onScrollStart(view: View?, position: Int)
    }

    val snapHelper = PagerSnapHelper()
    private val handler = Handler(Looper.getMainLooper())
    private var timeSmooth = 150f
    private var timeDelayed = 3000L
    private var resumed = true
    private var playing = false
    private var selectedListener: OnSelectedViewListener? = null
    private var scrollStartListener: OnScrollStartListener? = null

    /** Number of distinct items (0: unknown, no auto play). */
    var realCount: Int = realCount
        set(value) {
            field = value
            restart()
        }

    /** Adapter position of the page shown first. */
    var firstPosition: Int = initPosition

    /** Adapter position of the page in place. */
    var currentPosition: Int = initPosition
        private set

    private val initPosition = initPosition

    private val nextTask = object : Runnable {
        override fun run() {
            if (!playing) return
            val next = currentPosition + 1
            if (next < itemCount) {
                scrollStartListener?.onScrollStart(findViewByPosition(currentPosition), next)
                smoothScrollTo(next)
            }
            handler.postDelayed(this, timeDelayed)
        }
    }

    init {
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> handler.removeCallbacks(nextTask)
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val snapView = snapHelper.findSnapView(this@BannerLayoutManager)
                        if (snapView != null) {
                            currentPosition = getPosition(snapView)
                            selectedListener?.onSelectedView(snapView, getRealPosition(currentPosition))
                        }
                        if (playing) {
                            handler.removeCallbacks(nextTask)
                            handler.postDelayed(nextTask, timeDelayed)
                        }
                    }
                }
            }
        })
    }

    /** Same as setting [realCount] (for Kotlin callers written against a setter). */
    @JvmName("updateRealCount")
    fun setRealCount(count: Int) {
        realCount = count
    }

    /** Same as setting [firstPosition]. */
    @JvmName("updateFirstPosition")
    fun setFirstPosition(position: Int) {
        firstPosition = position
    }

    @JvmName("currentPositionOf")
    fun getCurrentPosition(): Int = currentPosition

    @JvmName("snapHelperOf")
    fun getSnapHelper(): PagerSnapHelper = snapHelper

    /** Milliseconds a smooth scroll takes per inch (higher: slower). */
    fun setTimeSmooth(timeSmooth: Float) {
        this.timeSmooth = timeSmooth
    }

    /** Milliseconds each page stays before the next one. */
    fun setTimeDelayed(timeDelayed: Int) {
        this.timeDelayed = timeDelayed.toLong()
        restart()
    }

    fun setOnSelectedViewListener(listener: OnSelectedViewListener?) {
        selectedListener = listener
    }

    fun setOnScrollStartListener(listener: OnScrollStartListener?) {
        scrollStartListener = listener
    }

    fun getRealPosition(position: Int): Int = if (realCount <= 0) position else position % realCount

    fun getInitPosition(): Int = initPosition

    fun getViewByPosition(position: Int): View? = findViewByPosition(position)

    override fun scrollToPosition(position: Int) {
        currentPosition = position
        super.scrollToPosition(position)
    }

    private fun smoothScrollTo(position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                timeSmooth / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
        currentPosition = position
    }

    /** Starts (again) the auto play. */
    fun resume() {
        resumed = true
        restart()
    }

    /** Stops the auto play. */
    fun pause() {
        resumed = false
        playing = false
        handler.removeCallbacks(nextTask)
    }

    fun onResume() = resume()

    fun onPause() = pause()

    fun onDestroy() {
        pause()
        selectedListener = null
        scrollStartListener = null
    }

    private fun restart() {
        handler.removeCallbacks(nextTask)
        playing = resumed && realCount > 1
        if (playing) handler.postDelayed(nextTask, timeDelayed)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> resume()
            Lifecycle.Event.ON_PAUSE -> pause()
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }
}
