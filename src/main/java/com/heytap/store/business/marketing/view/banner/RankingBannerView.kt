package com.heytap.store.business.marketing.view.banner

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Carousel of the ranking list head: one page centred at a time (snapping), side pages scaled down to
 * centerScale, pages itemSpace px apart, optional auto play every 3 s; reports the centred page.
 */
class RankingBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val pagerLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val snapHelper = PagerSnapHelper()
    private var itemSpace = 0
    private var centerScale = 1f
    private var moveSpeed = 1f
    private var autoPlaying = false
    private var showIndicator = false
    private var currentPage = -1
    private var pageChangedListener: ((Int) -> Unit)? = null

    private val autoPlayTask = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (autoPlaying && count > 1) {
                smoothScrollToPage((currentPage.coerceAtLeast(0) + 1) % count)
                postDelayed(this, AUTO_PLAY_INTERVAL)
            }
        }
    }

    init {
        layoutManager = pagerLayoutManager
        clipToPadding = false
        snapHelper.attachToRecyclerView(this)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                outRect.left = itemSpace / 2
                outRect.right = itemSpace / 2
            }
        })
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scalePages()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) notifyPage()
            }
        })
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            centerEdgePages()
            scalePages()
            notifyPage()
        }
    }

    fun setItemSpace(space: Int) {
        itemSpace = space
        invalidateItemDecorations()
    }

    /** An indicator row is not part of this carousel; the flag is kept for callers that ask for one. */
    fun setShowIndicator(show: Boolean) {
        showIndicator = show
    }

    fun setAutoPlaying(playing: Boolean) {
        autoPlaying = playing
        removeCallbacks(autoPlayTask)
        if (playing && isAttachedToWindow) postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL)
    }

    /** Scale of a page one page width away from the centre (the centred page is 1). */
    fun setCenterScale(scale: Float) {
        centerScale = scale
        scalePages()
    }

    /** Speed factor of the page change scroll: 1 is the default speed, smaller is slower. */
    fun setMoveSpeed(speed: Float) {
        moveSpeed = if (speed > 0f) speed else 1f
    }

    fun setOrientation(orientation: Int) {
        pagerLayoutManager.orientation = orientation
    }

    fun setOnPageChangedListener(listener: (Int) -> Unit) {
        pageChangedListener = listener
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        currentPage = -1
        super.setAdapter(adapter)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoPlaying) {
            removeCallbacks(autoPlayTask)
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoPlayTask)
        super.onDetachedFromWindow()
    }

    private fun smoothScrollToPage(page: Int) {
        val scroller = object : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                super.calculateSpeedPerPixel(displayMetrics) / moveSpeed

            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
        scroller.targetPosition = page
        pagerLayoutManager.startSmoothScroll(scroller)
    }

    /** Pads both ends by half the free width, so the first and the last page can be centred too. */
    private fun centerEdgePages() {
        val page = getChildAt(0) ?: return
        val pad = ((width - page.width - itemSpace) / 2).coerceAtLeast(0)
        // Only on a change: the padding lays the carousel out again, which calls this again.
        if (pad != paddingLeft || pad != paddingRight) {
            val centred = currentPage.coerceAtLeast(0)
            setPadding(pad, paddingTop, pad, paddingBottom)
            post { pagerLayoutManager.scrollToPositionWithOffset(centred, 0) }
        }
    }

    private fun scalePages() {
        val center = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childCenter = (child.left + child.right) / 2f
            val distance = kotlin.math.abs(center - childCenter) / child.width.coerceAtLeast(1)
            val scale = 1f - (1f - centerScale) * distance.coerceAtMost(1f)
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    private fun notifyPage() {
        val snapView = snapHelper.findSnapView(pagerLayoutManager) ?: return
        val page = getChildAdapterPosition(snapView)
        if (page != NO_POSITION && page != currentPage) {
            currentPage = page
            pageChangedListener?.invoke(page)
        }
    }

    private companion object {
        const val AUTO_PLAY_INTERVAL = 3000L
    }
}
