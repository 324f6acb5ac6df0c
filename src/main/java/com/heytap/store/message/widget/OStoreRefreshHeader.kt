/*
 * Draws a pull-to-refresh header for SmartRefreshLayout: a Lottie animation whose progress follows
 * the drag, plus a tip text chosen per refresh state. onFinishInflate must run first, because it
 * binds the lateinit views that every callback and the tintColor setter use. onMoving scrubs
 * progress while dragging. onStateChanged then sets the playable range and the tip,
 * onStartAnimator plays it, and onFinish plays on and returns how long the layout should wait.
 * Tips come from a swappable provider, either per state or a rotating list.
 */
package com.heytap.store.message.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.heytap.store.message.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import java.util.LinkedList
import kotlin.jvm.JvmOverloads
import kotlin.math.max

class OStoreRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RefreshHeader {

    companion object {
        private const val animationFile = "pf_message_refresh_animation.json"
    }

    private lateinit var animView: LottieAnimationView
    private lateinit var tipView: TextView
    private var maxFrame = 0

    // animation progress points: end of pull-down, end of refreshing loop, target when finishing
    private val progressStops = floatArrayOf(0.116f, 0.593f, 0.773f)

    var offsetY = 0

    /**
     * Recolours the tip text and every Lottie layer (KeyPath "**" matches all of them) with
     * SRC_ATOP. It reads the lateinit views, so assigning it before onFinishInflate throws.
     */
    var tintColor = 0
        set(value) {
            field = value
            tipView.setTextColor(value)
            animView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                PorterDuffColorFilter(value, PorterDuff.Mode.SRC_ATOP)
            }
            requestLayout()
        }

    /**
     * The set*Tips methods replace this provider; the new one is read at the next state change,
     * and the text on screen is not redrawn.
     */
    private var tipsProvider: RefreshTipsProvider

    init {
        tipsProvider = context.run {
            StatefulTips(
                getString(R.string.refresh_tips_pull_down_to_refresh), "",
                getString(R.string.refresh_tips_release_to_refresh),
                getString(R.string.refresh_tips_refreshing), ""
            )
        }
    }

    /**
     * Each state pins the playable window. Pull-down plays 0 to 0.116 once, refreshing loops 0.116
     * to 0.593 forever, and finishing plays once from the current frame to the end. Other states
     * leave the window as it is.
     */
    private fun updateAnimation(state: RefreshState) {
        when (state) {
            RefreshState.PullDownToRefresh -> {
                applyTintColor()
                animView.setMinAndMaxProgress(0f, progressStops[0])
                animView.repeatCount = 0
            }
            RefreshState.Refreshing -> {
                animView.setMinAndMaxProgress(progressStops[0], progressStops[1])
                animView.repeatCount = LottieDrawable.INFINITE
            }
            RefreshState.RefreshFinish -> {
                animView.setMinAndMaxProgress(animView.progress, 1f)
                animView.repeatCount = 0
            }
            else -> {}
        }
    }

    /**
     * A blank tip leaves the previous text on screen, so an empty entry means keep the last tip,
     * not clear it.
     */
    private fun updateTip(state: RefreshState) {
        val tip = tipsProvider.getTip(state)
        if (tip.isBlank()) {
            return
        }
        tipView.text = tip
    }

    /**
     * Self-assignment only reruns the tintColor setter.
     */
    private fun applyTintColor() {
        tintColor = tintColor
    }

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun getView() = this

    override fun isSupportHorizontalDrag() = false

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // A percent of 0.5 gives progress 0.058.
        animView.progress = progressStops[0] * percent
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {}

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        updateAnimation(newState)
        updateTip(newState)
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        animView.playAnimation()
    }

    /**
     * Returns the milliseconds left until the 0.773 stop. At progress 0.5 with a 2000 ms
     * animation, diff is 0.273 and the result is 546. Past the stop, diff clamps to 0.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        animView.playAnimation()
        val diff = max(progressStops[2] - animView.progress, 0f)
        return (diff * animView.duration).toInt()
    }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        animView = findViewById(R.id.refresh_header_anim)
        animView.setAnimation(animationFile)
        maxFrame = animView.maxFrame.toInt()
        tipView = findViewById(R.id.refresh_header_tip)
        animView.drawable
        tintColor = ContextCompat.getColor(context, R.color.refresh_default_tint_color)
    }

    interface RefreshTipsProvider {

        fun getTip(state: RefreshState): String
    }

    /**
     * Maps the five refresh states to fixed strings and any other state to an empty string, which
     * updateTip ignores.
     */
    inner class StatefulTips(
        private var pullDownToRefresh: String,
        private var pullDownCancel: String,
        private var releaseToRefresh: String,
        private var refreshing: String,
        private var refreshFinish:String
    ) : RefreshTipsProvider {

        override fun getTip(state: RefreshState): String {
            return when (state) {
                RefreshState.PullDownToRefresh -> pullDownToRefresh
                RefreshState.PullDownCanceled -> pullDownCancel
                RefreshState.ReleaseToRefresh -> releaseToRefresh
                RefreshState.Refreshing -> refreshing
                RefreshState.RefreshFinish -> refreshFinish
                else -> ""
            }
        }
    }

    inner class StatelessTips(tips: List<String>) : RefreshTipsProvider {

        private val tips = LinkedList<String>()

        init {
            this.tips.addAll(tips)
        }

        /**
         * Entering None moves the head to the tail and returns it; other states show the new head
         * without moving it. For example, with [A, B], None shows A and leaves [B, A], so the next
         * pull shows B.
         */
        override fun getTip(state: RefreshState): String {
            return if (state == RefreshState.None) {
                tips.poll()?.run {
                    tips.offer(this)
                    return@run this
                } ?: return ""
            } else {
                tips.peek() ?: ""
            }
        }
    }

    /**
     * States left out get empty tips, so for them the header keeps its previous text.
     */
    fun setStatefulTips(pullDownToRefresh: String = "", pullDownCancel: String = "", releaseToRefresh: String = "", refreshing: String = "",refreshFinish:String = "") {
        tipsProvider = StatefulTips(pullDownToRefresh, pullDownCancel, releaseToRefresh, refreshing,refreshFinish)
    }

    fun setTip(tip: String) = setTips(listOf(tip))

    /**
     * Unlike setTips(List), this installs a stateful provider that has only the pull-down tip.
     */
    @JvmOverloads
    fun setTips(pullDownToRefresh: String) = setStatefulTips(pullDownToRefresh)

    @JvmOverloads
    fun setPullDownTips(pullDownToRefresh: String, pullDownCancel: String) = setStatefulTips(pullDownToRefresh, pullDownCancel)

    @JvmOverloads
    fun setReleaseTips(pullDownToRefresh: String, pullDownCancel: String, releaseToRefresh: String) = setStatefulTips(pullDownToRefresh, pullDownCancel, releaseToRefresh)

    @JvmOverloads
    fun setRefreshingTips(
        pullDownToRefresh: String,
        pullDownCancel: String,
        releaseToRefresh: String,
        refreshing: String,
    ) = setStatefulTips(pullDownToRefresh, pullDownCancel, releaseToRefresh, refreshing)

    fun setTips(tips: List<String>) {
        tipsProvider = StatelessTips(tips)
    }

    @JvmOverloads
    fun clearTips() = setStatefulTips()
}
