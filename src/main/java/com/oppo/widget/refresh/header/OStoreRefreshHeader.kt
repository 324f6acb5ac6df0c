/*
 * A pull-down refresh header for SmartRefreshLayout that drives a Lottie animation and a tip
 * TextView from the layout's callbacks. While the user drags, onMoving moves the animation through
 * its first segment. onStateChanged sets the playable progress window and repeat count for the new
 * state, then asks the current tips provider for text. onFinish returns how long the layout should
 * wait for the animation to reach its third stop. onFinishInflate must run before tintColor is
 * set, because the setter uses both lateinit views.
 */
package com.oppo.widget.refresh.header

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.oppo.widget.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import java.util.LinkedList
import kotlin.math.max

/**
 * 下拉刷新，使用 lottie 实现
 */
class OStoreRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Text is looked up per state on every state change, and a blank result leaves the shown text
     * unchanged.
     */
    interface RefreshTipsProvider {

        fun getTip(state: RefreshState): String
    }

    /**
     * Each of the five handled states has its own text, and every other state yields "", so the
     * previous tip stays visible.
     */
    inner class StatefulTips(
        pullDownToRefresh: String,
        pullDownCancel: String,
        releaseToRefresh: String,
        refreshing: String,
        refreshFinish: String
    ): RefreshTipsProvider {

        private var pullDownTip = pullDownToRefresh
        private var pullDownCancelTip = pullDownCancel
        private var releaseTip = releaseToRefresh
        private var refreshingTip = refreshing
        private var refreshFinishTip = refreshFinish

        override fun getTip(state: RefreshState): String {
            return when (state) {
                RefreshState.PullDownToRefresh -> pullDownTip   // 下拉刷新
                RefreshState.PullDownCanceled -> pullDownCancelTip                              // 取消下拉刷新
                RefreshState.ReleaseToRefresh -> releaseTip           // 释放刷新
                RefreshState.Refreshing -> refreshingTip           // 刷新
                RefreshState.RefreshFinish -> refreshFinishTip
                else -> ""                               // 不处理的状态
            }
        }
    }

    /**
     * Only the None state rotates the queue: poll takes the head and offer appends it again. With
     * ["a","b"], None returns "a" and leaves [b,a]; other states then peek "b"; the next None
     * returns "b". An empty list always gives "".
     */
    inner class StatelessTips(tips: List<String>): RefreshTipsProvider {

        /**
         * 循环展示的文案
         */
        private val tipQueue = LinkedList<String>()

        /**
         * The elements are copied into the queue, so the rotation never changes the caller's list.
         */
        init {
            tipQueue.addAll(tips)
        }

        override fun getTip(state: RefreshState): String {
            return if (state == RefreshState.None) {
                val tip = tipQueue.poll()
                return if (tip == null) "" else {
                    tipQueue.offer(tip)
                    tip
                }
            } else {
                tipQueue.peek() ?: ""
            }
        }
    }

    private lateinit var animView: LottieAnimationView

    private lateinit var tipView: TextView

    private var maxFrame = 0

    /**
     * 动画的进度节点
     *
     * 第一个为：下拉阶段的结束进度
     * 第二个为：刷新中循环播放的结束进度
     * 第三个为：刷新结束时需等待播放到的进度
     */
    private val progressStops = floatArrayOf(0.116f, 0.593f, 0.773f)

    /**
     * Starts as the default StatefulTips from init; the public tip setters replace it with a new
     * provider instance.
     */
    private var tipsProvider: RefreshTipsProvider

    /**
     * The cancel and finish texts are blank, so the PullDownCanceled and RefreshFinish states keep
     * whatever tip was last shown.
     */
    init {
        val pullDownToRefresh = context.getString(R.string.refresh_tips_pull_down_to_refresh)
        val pullDownCancel = ""
        val releaseToRefresh = context.getString(R.string.refresh_tips_release_to_refresh)
        val refreshing = context.getString(R.string.refresh_tips_refreshing)
        val refreshFinish = ""
        tipsProvider = StatefulTips(pullDownToRefresh, pullDownCancel, releaseToRefresh, refreshing, refreshFinish)
    }

    /**
     * KeyPath("**") matches every layer of the animation. SRC_ATOP recolours drawn pixels while
     * keeping their alpha, so both the text and the animation take this one colour.
     */
    var tintColor: Int = 0
        set(value) {
            field = value

            tipView.setTextColor(value)

            animView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, SimpleLottieValueCallback<ColorFilter> {
                PorterDuffColorFilter(value, PorterDuff.Mode.SRC_ATOP)
            })
            requestLayout()
        }

    var offsetY: Int = 0

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        animView.resumeAnimation()
    }

    /**
     * The returned value is a delay in milliseconds. For example, with a 2000 ms animation at
     * progress 0.5, (0.773 - 0.5) * 2000 gives 546 ms. If playback is already past the third stop,
     * max clamps the delay to 0.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        animView.resumeAnimation()

        val progress = progressStops[2]

        val realProgress = max(progress - animView.progress, 0f)

        val emptyTime = realProgress * animView.duration.toFloat()

        return emptyTime.toInt()
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * A full pull (percent 1) lands on the first stop, 0.116, and half a pull lands on 0.058, so
     * dragging scrubs the animation instead of playing it.
     */
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        animView.progress = progressStops[0] * percent
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    /**
     * The animation must be loaded and both views found before tintColor is assigned below,
     * because its setter dereferences them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        animView = findViewById(R.id.refresh_header_anim)
        animView.setAnimation(ANIMATION_FILE)
        maxFrame = animView.maxFrame.toInt()

        tipView = findViewById(R.id.refresh_header_tip)

        animView.drawable
        tintColor = ContextCompat.getColor(context, R.color.refresh_default_tint_color)
    }

    /**
     * The animation window is updated before the text, and both depend only on the new state.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        updateAnimation(newState)
        updateTipText(newState)
    }

    private fun updateAnimation(state: RefreshState) {
        when (state) {
            RefreshState.PullDownToRefresh -> {   // 下拉刷新
                applyTint()
                // Pulling is limited to the first segment with no repeat. applyTint re-runs the
                // tint setter each time a pull starts.
                animView.setMinAndMaxProgress(0f, progressStops[0])
                animView.repeatCount = 0
            }
            RefreshState.Refreshing -> {           // 刷新中，播放循环动画
                // The middle segment loops with no end until a RefreshFinish state narrows the
                // window again.
                animView.setMinAndMaxProgress(progressStops[0], progressStops[1])
                animView.repeatCount = LottieDrawable.INFINITE
            }
            RefreshState.RefreshFinish -> {        // 刷新结束
                // The window starts at the current progress, so the finish plays on from where the
                // loop was instead of jumping back, and it plays once to the end.
                animView.setMinAndMaxProgress(animView.progress, 1f)
                animView.repeatCount = 0
            }
            else -> {
            }
        }
    }

    private fun updateTipText(state: RefreshState) {
        val tipText = tipsProvider.getTip(state)
        if (tipText.isBlank()) {
            return
        }
        tipView.text = tipText
    }

    private fun applyTint() {
        // Assigning the property to itself runs the custom setter, which applies the current
        // colour to both views again.
        tintColor = tintColor
    }

    /**
     * 清空各状态的文案
     */
    fun resetTips() {
        // All five texts become blank, so later state changes never overwrite the text that is
        // shown.
        setStatefulTips()
    }

    /**
     * 依次设置展示文案
     */
    fun setPullDownTips(tip: String, cancel: String) {
        // Sets only the pull-down and cancel texts; the release, refreshing and finish texts
        // become blank.
        setStatefulTips(tip, cancel)
    }

    /**
     * 依次设置展示文案
     */
    fun setReleaseTips(tip: String, cancel: String, release: String) {
        setStatefulTips(tip, cancel, release)
    }

    /**
     * 依次设置展示文案
     */
    fun setRefreshingTips(tip: String, cancel: String, release: String, refreshing: String) {
        setStatefulTips(tip, cancel, release, refreshing)
    }

    /**
     * 依次设置展示文案
     */
    fun setTips(tip: String) {
        // Sets only the pull-down text; every other state keeps the previous tip.
        setStatefulTips(tip)
    }

    /**
     * 设置单条展示文案
     */
    fun setTip(tip: String) {
        // With a single-element rotation, every state always yields this same tip.
        setTips(listOf(tip))
    }

    /**
     * 设置循环展示的文案
     */
    fun setTips(tips: List<String>) {
        // The text already on screen changes only at the next state change.
        tipsProvider = StatelessTips(tips)
    }

    /**
     * 依据不同的状态来设置不同的文案
     */
    fun setStatefulTips(
        pullDownToRefresh: String = "",
        pullDownCancel: String = "",
        releaseToRefresh: String = "",
        refreshing: String = "",
        refreshFinish: String = ""
    ) {
        tipsProvider = StatefulTips(pullDownToRefresh, pullDownCancel, releaseToRefresh, refreshing, refreshFinish)
    }

    companion object {
        /**
         * The asset that setAnimation loads in onFinishInflate; the three progress stops refer to
         * positions within it.
         */
        private const val ANIMATION_FILE = "refresh_animation.json"
    }
}
