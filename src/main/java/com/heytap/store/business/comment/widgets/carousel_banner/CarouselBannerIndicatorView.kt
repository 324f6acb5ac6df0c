/*
 * Draws a bar that is one indicatorWidth wide per real banner item, with a highlight segment that
 * slides to the snapped item. bindRecyclerView, or attach, which sets the count first, registers
 * an adapter observer that recounts items. When the layout manager is a
 * CarouselBannerLayoutManager, it also adds a SnapOnScrollListener, whose snap positions are
 * folded onto the real count and animated. The animator moves progress from its current value to
 * index / itemCount, and onDraw offsets the highlight by width * progress. The item count decides
 * both the measured width and whether the view is shown.
 */
package com.heytap.store.business.comment.widgets.carousel_banner

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.widgets.carousel_banner.video.OnSnapPositionChangeListener
import com.heytap.store.business.comment.widgets.carousel_banner.video.SnapOnScrollListener

/**
 * 轮播图指示器
 * 需要通过[bindRecyclerView]方法绑定一次recyclerView，添加监听器
 */
class CarouselBannerIndicatorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    var indicatorBackgroundColor: Int = DEFAULT_BACKGROUND_COLOR
    var indicatorHighlightColor: Int = DEFAULT_HIGHLIGHT_COLOR

    /**
     * Kept as a View; newItemCount casts it back to RecyclerView before reading counts.
     */
    private var recyclerView: View? = null

    /**
     * Real item count, used as the divisor for progress, for the measured width and for
     * visibility.
     */
    private var itemCount: Int = 0

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var indicatorWidth = DEFAULT_INDICATOR_WIDTH

    private var cornerRadius = DEFAULT_CORNER_RADIUS

    private var animationDuration: Long = DEFAULT_ANIMATION_DURATION
    private val interpolator: DecelerateInterpolator = DecelerateInterpolator()
    /**
     * Fraction of the width where the highlight starts: index 2 of 4 items gives 0.5.
     */
    private var progress = 0f
    private var animator: Animator? = null

    /**
     * Every adapter change is routed into onChanged, which recounts the items and redraws.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            updateItemCount(newItemCount)
            invalidate()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            onChanged()
        }
    }

    init {
        initAttributes(attrs)
    }


    private fun initAttributes(attrs: AttributeSet?) {
        with(context.obtainStyledAttributes(attrs, R.styleable.pf_comment_CarouselBannerIndicatorView)) {
            indicatorBackgroundColor =
                getColor(R.styleable.pf_comment_CarouselBannerIndicatorView_pf_comment_carousel_indicator_background_color, DEFAULT_BACKGROUND_COLOR)
            indicatorHighlightColor =
                getColor(R.styleable.pf_comment_CarouselBannerIndicatorView_pf_comment_carousel_indicator_highlight_color, DEFAULT_HIGHLIGHT_COLOR)
            // When the attribute is absent the radius becomes 0, not DEFAULT_CORNER_RADIUS.
            cornerRadius =
                getDimensionPixelSize(R.styleable.pf_comment_CarouselBannerIndicatorView_pf_comment_carousel_indicator_corner_radius, 0)
            indicatorWidth =
                getDimensionPixelSize(R.styleable.pf_comment_CarouselBannerIndicatorView_pf_comment_carousel_indicator_indicator_width, DEFAULT_INDICATOR_WIDTH)
            // The TypedArray must be recycled once read, and only after all values above are
            // taken.
            recycle()
        }

    }

    private fun updateItemCount(newCount: Int) {
        // Only a real change updates visibility and requests a layout; zero or one item hides the
        // bar but keeps its space, because INVISIBLE still takes part in layout.
        if (itemCount != newCount) {
            itemCount = newCount
            visibility = if (newCount <= 1) View.INVISIBLE else View.VISIBLE
            requestLayout()
        }
    }

    /**
     * Prefers the layout manager's realCount, because the looping adapter reports Int.MAX_VALUE;
     * it falls back to the adapter count otherwise, and to 0 before a RecyclerView is bound.
     */
    private val newItemCount: Int
        get() {
            var itemCount = 0
            (recyclerView as? RecyclerView)?.let {
                when (val layoutManager = it.layoutManager) {
                    is CarouselBannerLayoutManager -> {
                        itemCount = if (layoutManager.realCount > 0) {
                            layoutManager.realCount
                        } else it.adapter?.itemCount ?: 0
                    }
                    else -> {
                        itemCount = it.adapter?.itemCount ?: 0
                    }
                }
            }
            return itemCount
        }

    // Called by the progress animator's update listener
    private fun setProgress(value: Float) {
        progress = value
        invalidate()
    }

    fun bindRecyclerView(rv: RecyclerView) {
        recyclerView = rv
        val layoutManager = rv.layoutManager
        val carouselBannerLayoutManager: CarouselBannerLayoutManager? = if (layoutManager is CarouselBannerLayoutManager) {
            layoutManager
        } else null
        // Only the adapter set at bind time is observed; binding twice to the same adapter makes
        // RecyclerView reject the duplicate observer with an exception.
        rv.adapter?.registerAdapterDataObserver(dataObserver)
        if (carouselBannerLayoutManager != null) {
            rv.addOnScrollListener(
                SnapOnScrollListener(
                    carouselBannerLayoutManager.getSnapHelper(),
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                    object : OnSnapPositionChangeListener {
                        override fun onSnapPositionChange(position: Int) {
                            // With realCount 3, snap position 7 becomes index 1; a zero count
                            // passes the position through unchanged.
                            val index = if (carouselBannerLayoutManager.realCount == 0) {
                                position
                            } else position % carouselBannerLayoutManager.realCount
                            animateToPosition(index)
                        }
                    }
                ))
        }
    }

    /**
     * Setting the count first gives animateToPosition a divisor before the adapter reports any
     * change.
     */
    fun attach(rv: RecyclerView, realCount: Int) {
        updateItemCount(realCount)
        bindRecyclerView(rv)
    }

    fun animateToPosition(position: Int) {
        // Cancelling a running animation stops two animators from writing progress, and the new
        // one starts from wherever the highlight currently is.
        animator?.takeIf { it.isRunning }?.cancel()
        // Index 1 of 4 items gives 0.25, so the highlight comes to rest a quarter of the way
        // across.
        val end = position.toFloat() / itemCount
        animator = ValueAnimator.ofFloat(progress, end).apply {
            addUpdateListener { setProgress(it.animatedValue as Float) }
            duration = animationDuration
            interpolator = this@CarouselBannerIndicatorView.interpolator
            start()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = indicatorBackgroundColor
        canvas?.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            paint
        )
        paint.color = indicatorHighlightColor
        // With 4 items the bar measures 120 px; at progress 0.25 the highlight spans x 30 to 60,
        // which covers exactly the second slot.
        canvas?.drawRoundRect(
            width * progress,
            0f,
            width * progress + indicatorWidth,
            height.toFloat(),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width ignores the parent's width spec: 4 items at 30 px measure 120 px, while the
        // height takes the size from the height spec.
        val totalWidth = itemCount * indicatorWidth
        setMeasuredDimension(totalWidth, MeasureSpec.getSize(heightMeasureSpec))
    }

    companion object {
        private const val DEFAULT_BACKGROUND_COLOR = Color.GRAY
        private const val DEFAULT_HIGHLIGHT_COLOR = Color.WHITE
        private const val DEFAULT_INDICATOR_WIDTH = 30
        private const val DEFAULT_CORNER_RADIUS = 1
        private const val DEFAULT_ANIMATION_DURATION = 150.toLong()
    }
}
