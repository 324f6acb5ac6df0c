/*
 * Acts as a vertical nested-scrolling parent for two children: a header ConstraintLayout and a
 * content ViewGroup. When the content scrolls, this layout scrolls itself first, collapsing the
 * header down to the header's height minus 80dp. It reopens the header only once the content is
 * back at its own top. Its own scroll is clamped to that range. On each pre-scroll and pre-fling
 * it reports the distance left to the collapsed edge to an optional listener, when within 50dp or
 * on any fling. Flings are never consumed; they start a one-second animated scroll toward the edge
 * in the fling's direction.
 */
package com.heytap.unified.unified_topic.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.NestedScrollingParent
import androidx.core.view.children
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unified.log_kit.UnifiedLogKit
import java.util.LinkedList
import kotlin.math.abs

class UnifiedTopicDetailLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), NestedScrollingParent {

    private val logTag = UnifiedTopicDetailLayout::class.java.simpleName

    private val edgeThresholdPx = DimenUtils.dp2px(getContext(), 50.0f)
    private val collapsedHeightPx = DimenUtils.dp2px(getContext(), 80.0f)
    private val bottomOffsetPx = DimenUtils.dp2px(getContext(), 60.0f)

    var mScrollAroundEdgeListener: OnScrollAroundEdgeListener? = null

    private lateinit var topView: ConstraintLayout
    private lateinit var contentView: ViewGroup

    /**
     * Breadth-first search of the content tree. The first IUnifiedCommentWebView found decides by
     * its own scroll offset. If none is found, it falls back to asking the content view whether it
     * can still scroll up.
     */
    private fun isContentScrolled(): Boolean {
        UnifiedLogKit.instance.logDebug(logTag, "canContentScrollVertically")
            val list = LinkedList<View>()
            list.add(contentView)
            while (!list.isEmpty()) {
                val view = list.poll()
                if (view is IUnifiedCommentWebView) {
                    UnifiedLogKit.instance.logDebug(logTag, "found IUnifiedCommentWebView, getViewScrollY=${view.getViewScrollY()}")
                    return view.getViewScrollY() > 0
                } else if (view is ViewGroup) {
                    for (i in view.children) {
                        list.add(i)
                    }
                }
            }
            return contentView.canScrollVertically(-1)
    }

    private fun bindChildViews() {
        // Children are looked up by index on every measure and nested-scroll start. A type other
        // than ConstraintLayout at index 0 or ViewGroup at index 1 throws ClassCastException.
        topView = getChildAt(0) as ConstraintLayout
        contentView = getChildAt(1) as ViewGroup
    }

    private fun notifyEdgeDistance(distance: Int, isHiding: Boolean, isShowing: Boolean, isFling: Boolean) {
        mScrollAroundEdgeListener?.apply {
            if (isHiding) {
                // Both branches measure distance to the collapsed edge. For example, maxScrollY
                // 200 and scrollY 170 give 30, which with a 50px threshold is a ratio of 0.6. On a
                // fling the call is made even beyond the threshold, so the ratio can exceed 1.
                val distance2Edge = distance - abs(scrollY)
                UnifiedLogKit.instance.logDebug(logTag, "hidingTop, distance2Edge=$distance2Edge, fling=$isFling")
                if (isFling || distance2Edge < edgeThresholdPx) { // fling穿透所有阈值
                    onTopHiding(distance2Edge, distance2Edge * 1.0f / edgeThresholdPx)
                }
            } else if (isShowing) {
                val distance2Edge = distance - abs(scrollY)
                UnifiedLogKit.instance.logDebug(logTag, "showingTop, distanceFromEdge=$distance2Edge, fling=$isFling")
                if (isFling || distance2Edge < edgeThresholdPx) { // fling穿透所有阈值
                    onTopShowing(distance2Edge, distance2Edge * 1.0f / edgeThresholdPx)
                }
            }
        }
    }

    fun smoothScrollBy(x: Int, dy: Int) {
        UnifiedLogKit.instance.logDebug(logTag, "smoothScrollBy, dy=$dy")
        val startX = scrollX
        val startY = scrollY
        val endX = startX + x
        // Animates a 0 to 1 fraction over 1000ms. Each frame scrolls to startY plus the fraction
        // times dy, and scrollTo clamps the result. The x offset is applied at once on the first
        // frame, not animated.
        val animatedValue = ValueAnimator.ofFloat(0f, 1f)
        animatedValue.duration = 1000
        animatedValue.interpolator = AccelerateDecelerateInterpolator()
        animatedValue.addUpdateListener {
            var tmpDy = startY + it.animatedValue as Float * dy
            UnifiedLogKit.instance.logDebug(logTag, "smoothScrollTo, tmpDy=${tmpDy}")
            scrollTo(endX, tmpDy.toInt())
        }
        animatedValue.start()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        UnifiedLogKit.instance.logDebug(logTag, "onMeasure start:")
        bindChildViews()
        measureChild(topView, widthMeasureSpec, heightMeasureSpec)
        // The content gets an exact height of 850dp minus 80dp minus 60dp (710dp), independent of
        // the parent's height spec.
        measureChild(
            contentView,
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                DimenUtils.dp2px(
                    getContext(), 850f
                ) - collapsedHeightPx - bottomOffsetPx, MeasureSpec.EXACTLY
            )
        )
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        UnifiedLogKit.instance.logDebug(logTag, "onMeasure end.")
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        UnifiedLogKit.instance.logDebug(logTag, "onNestedPreFling, velocityY=$velocityY")
        val maxScrollY = topView.measuredHeight - collapsedHeightPx

        var isHiding = false
        var isShowing = false

        // Positive velocity collapses the header. Every branch returns false, so the content still
        // receives and performs the fling.
        if (velocityY > 0) { // 收起
            if (scrollY >= maxScrollY) {
                // 已经完全收起
                return false
            } else {
                smoothScrollBy(0, maxScrollY - scrollY)
                isHiding = true
            }
        } else {  // 打开
            if (scrollY <= 0) {
                // 已经完全打开
                return false
            } else {
                // 如果内部的 contentView 已经滑到顶
                if (!isContentScrolled()) {
                    smoothScrollBy(0, 0 - scrollY)
                    isShowing = true
                }
            }
        }

        notifyEdgeDistance(maxScrollY, isHiding, isShowing, true)
        // 不拦截，继续由内部的 contentView 消费
        return false
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        val maxScrollY = topView.measuredHeight - collapsedHeightPx

        val isHiding = dy > 0 && scrollY < maxScrollY
        // Showing waits until the content cannot scroll up any further. consumed[1] gets the full
        // dy even when scrollTo clamps: with scrollY 190 and maxScrollY 200, dy 30 moves only 10
        // but consumes 30.
        val isShowing = dy < 0 && scrollY > 0 && !isContentScrolled()

        if (isHiding || isShowing) {
            scrollBy(0, dy)
            consumed[1] = dy
        }

        notifyEdgeDistance(maxScrollY, isHiding, isShowing, false)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        // Binding here ensures topView is set before the pre-scroll and pre-fling callbacks read
        // its height.
        bindChildViews()
        return (axes and SCROLL_AXIS_VERTICAL) != 0
    }

    // 滚动，上下界
    override fun scrollTo(x: Int, y: Int) {
        val maxScrollY = topView.measuredHeight - collapsedHeightPx

        // View.scrollBy goes through scrollTo, so this clamp covers the nested-scroll moves too.
        // For example, with maxScrollY 200, y -20 becomes 0 and y 250 becomes 200.
        val dstY = when {
            y <= 0 -> 0
            y >= maxScrollY -> maxScrollY
            else -> y
        }

        super.scrollTo(x, dstY)
    }

}
