/*
 * Draws a page indicator for a ViewPager2: a rounded track with one rounded highlight block that
 * slides from one page slot to another. setViewPager registers an adapter observer that recounts
 * pages and a page callback that calls animateToPage. The page count sets both the measured width,
 * one indicatorWidth per page, and the visibility. The animator writes the progress fraction, and
 * onDraw turns it into the block's left edge. Colors, corner radius and block width come from XML
 * attributes read in the constructors.
 */
package com.oppo.store.product.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oppo.store.product.R

class ProductDetailRecommendForYouIndicatorView : View {

    companion object {
        private const val TAG = "BannerIndicatorView"
        private const val DEFAULT_BACKGROUND_COLOR = Color.GRAY
        private const val DEFAULT_HIGHLIGHT_COLOR = Color.WHITE
        private const val DEFAULT_INDICATOR_WIDTH = 30
        /**
         * With this many pages or fewer the view turns invisible but still keeps its measured
         * space.
         */
        private const val MIN_VISIBLE_COUNT = 1

        // 动画时长
        private const val DEFAULT_ANIMATION_DURATION = 150L
    }

    private var pageCount: Int = 0

    private var currentAnimator: Animator? = null

    // 进度
    private var progress: Float = 0f
        set(value) {
            // Fraction of the width where the highlight starts, 0 for the first page; each write
            // triggers a redraw.
            field = value
            invalidate()
        }

    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * Width in pixels of the highlight block and of each page slot; 30 is used only when the
     * attribute is absent.
     */
    private var indicatorWidth = DEFAULT_INDICATOR_WIDTH

    // 背景和高亮的颜色
    private var backgroundColor = DEFAULT_BACKGROUND_COLOR
    private var highlightColor = DEFAULT_HIGHLIGHT_COLOR

    // 圆角
    private var cornerRadius: Int = 1

    // 动画时长
    private var animationDuration: Long = DEFAULT_ANIMATION_DURATION

    // 插值器
    private var interpolator: DecelerateInterpolator = DecelerateInterpolator()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attributes: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attributes,
            R.styleable.ProductDetailRecommendForYouIndicatorView
        )

        backgroundColor = typedArray.getColor(
            R.styleable.ProductDetailRecommendForYouIndicatorView_product_indicator_background_color,
            DEFAULT_BACKGROUND_COLOR
        )

        highlightColor = typedArray.getColor(
            R.styleable.ProductDetailRecommendForYouIndicatorView_product_indicator_highlight_color,
            DEFAULT_HIGHLIGHT_COLOR
        )

        // Falls back to 0 when the attribute is absent, replacing the field's initial 1.
        cornerRadius = typedArray.getDimensionPixelSize(
            R.styleable.ProductDetailRecommendForYouIndicatorView_product_indicator_corner_radius,
            0
        )

        indicatorWidth = typedArray.getDimensionPixelSize(
            R.styleable.ProductDetailRecommendForYouIndicatorView_product_indicator_indicator_width,
            DEFAULT_INDICATOR_WIDTH
        )

        // Releases the TypedArray once all four values are read; it must not be read after this.
        typedArray.recycle()
    }

    private fun setPageCount(count: Int) {
        // Only a real change updates visibility and requests layout, because onMeasure derives the
        // width from pageCount.
        if (pageCount != count) {
            pageCount = count
            visibility = if (count <= MIN_VISIBLE_COUNT) INVISIBLE else VISIBLE
            requestLayout()
        }
    }

    fun setViewPager(
        rp2: ViewPager2,
    ) {
        // The adapter is read at call time: if it is still null, neither the observer nor the
        // initial count is set, so attach the adapter before calling this.
        rp2.adapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            // Every kind of data change, whatever its range, re-reads the full item count.
            override fun onChanged() {
                val count = rp2.adapter?.itemCount ?: 0
                setPageCount(count)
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
        })

        rp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                animateToPage(position)
            }
        })

        // Seeds the count for data already in the adapter, since the observer only reports later
        // changes.
        rp2.adapter?.let {
            setPageCount(it.itemCount)
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateToPage(position: Int) {

        // 取消当前动画
        currentAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        // Example: with 5 pages, position 2 gives 2 / 5 = 0.4.
        val progressPercentage = (position.toFloat() / pageCount)
        // Starts from the current progress, so a cancelled animation continues from where it
        // stopped. The update listener writes progress and redraws.
        currentAnimator = ValueAnimator.ofFloat(progress, progressPercentage)
            ?.apply {
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                duration = animationDuration
                interpolator = this@ProductDetailRecommendForYouIndicatorView.interpolator
                start()
            }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 绘制背景
        paint.color = backgroundColor
        canvas?.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            cornerRadius.toFloat(), cornerRadius.toFloat(), paint
        )

        // 绘制高亮部分
        paint.color = highlightColor
        // 绘制高量 L 是高亮区域的左边距， R 为右边距
        val L = width * progress
        // Example: 5 pages at 30 px measure 150 px wide, so progress 0.4 draws the block from 60
        // to 90, exactly the third slot.
        val R = L + indicatorWidth
        canvas?.drawRoundRect(
            L, 0f, R, height.toFloat(),
            cornerRadius.toFloat(), cornerRadius.toFloat(), paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is ignored; the width is pageCount slots, which makes width * progress
        // fall on slot edges.
        val desiredWidth = pageCount * indicatorWidth

        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(desiredWidth, height)
    }

}
