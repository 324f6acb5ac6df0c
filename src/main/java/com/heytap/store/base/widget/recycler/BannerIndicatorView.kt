/*
 * Keeps a dot count, a current index and a swipe fraction, and redraws the dots from them.
 * bindBanner registers this view as a listener. bindViewPager2 forwards ViewPager2 callbacks.
 * bindRecyclerView derives the page and the fraction from the first visible child on every scroll.
 * Every incoming position passes through realPosition, so position 7 with 5 dots shows dot 2.
 * restartPlay runs an animator that fills the pill from the left, and stopPlay cancels it.
 */
package com.heytap.store.base.widget.recycler

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.base.widget.banner.Banner
import com.heytap.store.base.widget.banner.listener.OnPageChangeListener

/**
 * Page dots under a carousel: the current page is a wider "trace" pill that slides with the swipe.
 * It follows a [Banner], a [ViewPager2] or a horizontal [RecyclerView] (looped positions are taken
 * modulo the dot count), or is driven by hand through the [OnPageChangeListener] calls. With
 * [restartPlay] the pill fills up over the auto-play interval, as a progress mark.
 */
class BannerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), OnPageChangeListener {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val dotSize = dp(4f)
    private val traceWidth = dp(10f)
    private val dotSpace = dp(4f)

    private var dotsCount = 0
    /**
     * Stays within 0 until dotsCount whenever dotsCount > 0, because each setter either goes
     * through realPosition or resets the index to 0.
     */
    private var currentPosition = 0
    /**
     * The fraction, 0..1, of the swipe from currentPosition toward the next page.
     */
    private var positionOffset = 0f
    private var traceColor = Color.WHITE
    private var dotsColor = ColorUtils.setAlphaComponent(Color.WHITE, 140)
    /**
     * A negative value means no progress, so the pill is drawn full. While restartPlay's animator
     * runs the value is 0..1.
     */
    private var playProgress = -1f
    private var playAnimator: ValueAnimator? = null
    private var boundPager: ViewPager2? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    private var boundList: RecyclerView? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /** Length of one auto-play round shown by [restartPlay]. */
    var playDuration = 3000L

    fun setDotsCount(count: Int) {
        // Negative counts become 0, and an index beyond the new count resets to the first dot. A
        // layout is requested because the width depends on the count.
        dotsCount = count.coerceAtLeast(0)
        if (currentPosition >= dotsCount) currentPosition = 0
        requestLayout()
        invalidate()
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = realPosition(position)
        positionOffset = 0f
        invalidate()
    }

    fun setTraceDotColor(color: Int) {
        traceColor = color
        invalidate()
    }

    fun setPageIndicatorDotsColor(color: Int) {
        dotsColor = color
        invalidate()
    }

    /** Dark dots, for light backgrounds. */
    fun setDarkColor(context: Context?) {
        traceColor = Color.parseColor("#D9000000")
        dotsColor = Color.parseColor("#33000000")
        invalidate()
    }

    /** White dots, for pictures and dark backgrounds. */
    fun setLightColor(context: Context?) {
        traceColor = Color.WHITE
        dotsColor = ColorUtils.setAlphaComponent(Color.WHITE, 140)
        invalidate()
    }

    fun bindBanner(banner: Banner<*, *>) {
        setDotsCount(banner.realCount)
        setCurrentPosition(banner.getRealPosition(banner.currentItem))
        banner.addOnPageChangeListener(this)
    }

    fun bindViewPager2(viewPager2: ViewPager2) {
        // A count already set with setDotsCount takes precedence over the adapter's item count.
        viewPager2.adapter?.let { if (dotsCount == 0) setDotsCount(it.itemCount) }
        setCurrentPosition(viewPager2.currentItem)
        // A rebind replaces the earlier callback instead of adding one more.
        pageCallback?.let { boundPager?.unregisterOnPageChangeCallback(it) }
        boundPager = viewPager2
        pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The qualified this calls the view's handler rather than this callback's method
                // of the same name, which would call itself.
                this@BannerIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                this@BannerIndicatorView.onPageSelected(position)
            }
        }.also { viewPager2.registerOnPageChangeCallback(it) }
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        // A rebind replaces the earlier listener instead of adding one more.
        scrollListener?.let { boundList?.removeOnScrollListener(it) }
        boundList = recyclerView
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val first = lm.findFirstVisibleItemPosition()
                if (first == RecyclerView.NO_POSITION) return
                val view = lm.findViewByPosition(first) ?: return
                val width = view.width
                // Gives the share of the first visible child that has scrolled off to the left.
                // For example, a 300 px child with left -120 gives 0.4. A zero width gives 0,
                // which avoids dividing by zero.
                val offset = if (width > 0) (-view.left).toFloat() / width else 0f
                // The clamp keeps a child with a positive left from producing a negative fraction.
                onPageScrolled(first, offset.coerceIn(0f, 1f), -view.left)
            }
        }.also { recyclerView.addOnScrollListener(it) }
    }

    /** Starts the progress of the current pill again, at position. */
    fun restartPlay(position: Int) {
        setCurrentPosition(position)
        playAnimator?.cancel()
        playAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The value is read when the animator is built, so a later change to playDuration
            // takes effect at the next restartPlay.
            duration = playDuration
            interpolator = LinearInterpolator()
            addUpdateListener {
                playProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** Ends the progress; the pill shows full again. */
    fun stopPlay() {
        playAnimator?.cancel()
        playAnimator = null
        playProgress = -1f
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Unlike onPageSelected, this keeps the swipe fraction, so the pill can stretch across two
        // slots in the middle of a swipe.
        currentPosition = realPosition(position)
        this.positionOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        currentPosition = realPosition(position)
        positionOffset = 0f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onDetachedFromWindow() {
        // Stops the animator from invalidating a detached view. playProgress keeps its last value.
        playAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * The double modulo keeps the result non-negative: -1 with 5 dots gives ((-1%5)+5)%5 = 4.
     */
    private fun realPosition(position: Int): Int =
        if (dotsCount <= 0) 0 else ((position % dotsCount) + dotsCount) % dotsCount

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each dot takes dotSize except one slot, which takes traceWidth. For example, 5 dots at
        // 4, 10 and 4 dp give 4*(4+4)+10 = 42 dp.
        val width = if (dotsCount <= 0) 0 else ((dotsCount - 1) * (dotSize + dotSpace) + traceWidth).toInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(dotSize.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (dotsCount <= 1) return
        val contentWidth = (dotsCount - 1) * (dotSize + dotSpace) + traceWidth
        // Centres the content horizontally in the padded area.
        val startX = paddingLeft + (width - paddingLeft - paddingRight - contentWidth) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - dotSize) / 2f
        val radius = dotSize / 2f
        // The pill grows into the next slot as the swipe goes on.
        val next = (currentPosition + 1) % dotsCount
        var x = startX
        for (i in 0 until dotsCount) {
            val extra = when {
                // The current and next dots share one traceWidth-minus-dotSize extra, so the total
                // width stays at contentWidth. For example, offset 0.25 gives the current dot
                // 4+6*0.75 = 8.5 dp and the next dot 4+1.5 = 5.5 dp.
                i == currentPosition -> (traceWidth - dotSize) * (1 - positionOffset)
                i == next && positionOffset > 0f -> (traceWidth - dotSize) * positionOffset
                else -> 0f
            }
            val w = dotSize + extra
            rect.set(x, top, x + w, top + dotSize)
            paint.color = if (i == currentPosition) traceColor else dotsColor
            // During progress, the whole slot is painted in the dot colour first, then the trace
            // colour covers only the filled share. For example, progress 0.5 on a 10 dp pill fills
            // 5 dp from the left.
            if (i == currentPosition && playProgress in 0f..1f) {
                paint.color = dotsColor
                canvas.drawRoundRect(rect, radius, radius, paint)
                paint.color = traceColor
                rect.right = rect.left + w * playProgress
            }
            canvas.drawRoundRect(rect, radius, radius, paint)
            x += w + dotSpace
        }
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
