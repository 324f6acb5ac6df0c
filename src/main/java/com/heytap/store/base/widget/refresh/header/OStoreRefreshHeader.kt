/*
 * A pull-to-refresh header for SmartRefreshLayout that drives a Lottie animation, an arc progress
 * view and a tip label. onMoving maps the drag onto the opening segment of the animation and onto
 * the arc's fill. onStateChanged picks the animation segment for the new state and asks the
 * current tips provider for the label text. setTips swaps between a provider keyed by state and a
 * provider that rotates through a list. The views are lateinit, so onFinishInflate must run before
 * any callback, tip or tint call.
 */
package com.heytap.store.base.widget.refresh.header

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.heytap.store.base.widget.R
import com.heytap.store.base.widget.view.ArcProgressView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import java.util.LinkedList
import kotlin.math.max

class OStoreRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RefreshHeader {

    private var isTwoLevelHeader = false

    private lateinit var refreshHeaderContainer: OStoreRefreshHeader
    private lateinit var animView: LottieAnimationView
    lateinit var communityServiceView: TextView
    private lateinit var progressView: ArcProgressView
    private lateinit var tipView: TextView
    var offsetY = 0
    private var originMaxFrame = 0

    /**
     * Converts dp to pixels by density and rounds to nearest, e.g. 12dp at density 3.0 gives 36.5,
     * truncated to 36.
     */
    private fun dpToPx(px: Float): Int {
        val scale = this.resources.displayMetrics.density
        return (px * scale + 0.5f).toInt()
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        refreshHeaderContainer = findViewById(R.id.refresh_header_container)
        progressView = findViewById(R.id.refresh_header_progress_view)
        animView = findViewById(R.id.refresh_header_anim)
        // Loads the animation JSON by asset file name.
        animView.setAnimation(ANIM_RES)
        originMaxFrame = animView.maxFrame.toInt()
        tipView = findViewById(R.id.refresh_header_tip)
        communityServiceView = findViewById(R.id.refresh_header_tip_community)
        animView.drawable

        // 记住初始的颜色
        tintColor = ContextCompat.getColor(context, R.color.refresh_default_tint_color)
    }

    override fun onInitialized(kernel: RefreshKernel, headerHeight: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
        TODO("Not yet implemented")
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the layout move the header together with the content as it is pulled.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onMoving(
        isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int
    ) {
        // A fully pulled header (percent 1.0) maps to progress 0.15. During PullDownToRefresh the
        // progress range is limited to 0 to STEP_1.
        animView.progress = percent * STEP_1
        // The Int offset is divided by a Float, so the result is fractional. With headerHeight
        // 100, an offset of 161 gives 161/161 = 1.0, a full arc.
        progressView.setProgress(
            offset / ((headerHeight * ARC_PROGRESS_VIEW_HEIGHT_OFFSET))
        )
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, headerHeight: Int, maxDragHeight: Int) {
        // Resumes from the current frame inside the segment chosen by updateAnim.
        animView.resumeAnimation()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        animView.resumeAnimation()
        // Returns the milliseconds the layout waits before finishing: the fraction left up to
        // STEP_3 times the full duration. For example, progress 0.5 with duration 2000 gives
        // (0.773-0.5)*2000 = 546. If progress is already past STEP_3, max clamps the wait to 0.
        return (max(STEP_3 - animView.progress, 0f) * animView.duration).toInt()
    }

    override fun onReleased(refreshLayout: RefreshLayout, headerHeight: Int, maxDragHeight: Int) {

    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    private fun resetTintColor() {
        // Self-assignment re-runs the setter, so the stored color is applied again to the text,
        // the animation filter and the arc.
        tintColor = tintColor
    }

    /**
     * 更新动画状态，并重置相关动画配置
     */
    private fun updateAnim(state: RefreshState) {
        // Pulling plays 0 to 0.15 once. Refreshing loops 0.15 to 0.67 forever, since repeatCount
        // -1 is infinite. Finish plays once from wherever the animation stands to the end, so it
        // never jumps back.
        when (state) {
            RefreshState.PullDownToRefresh -> {
                resetTintColor()
                animView.setMinAndMaxProgress(0f, STEP_1)
                animView.repeatCount = 0
            }
            RefreshState.Refreshing -> {
                animView.setMinAndMaxProgress(STEP_1, STEP_2)
                animView.repeatCount = -1
            }
            RefreshState.RefreshFinish -> {
                animView.setMinAndMaxProgress(animView.progress, 1f)
                animView.repeatCount = 0
            }
            else -> {
            }
        }
    }

    private fun updateTips(state: RefreshState) {
        val text = tipsProvider.getTip(state)
        // A blank tip leaves the previous text showing rather than clearing it.
        if (text.isBlank()) {
            return
        }
        tipView.text = text
    }

    /**
     * These defaults have empty cancel and finish texts, so those states keep the prior tip. The
     * fourth argument is the two-level text.
     */
    private var tipsProvider: RefreshTipsProvider = StatefulTips(
        context.getString(R.string.refresh_tips_pull_down_to_refresh),
        "",
        context.getString(R.string.refresh_tips_release_to_refresh),
        context.getString(R.string.refresh_tips_release_to_two_level),
        context.getString(R.string.refresh_tips_refreshing),
        ""
    )

    /**
     * For list [a, b], state None polls a, appends it to the tail and returns it, leaving [b, a].
     * Later states peek and show b. An empty list yields "" and keeps the old text.
     */
    inner class StatelessTips(tips: List<String>) : RefreshTipsProvider {
        private val queue: LinkedList<String> = LinkedList()

        init {
            queue.addAll(tips)
        }

        override fun getTip(state: RefreshState): String {
            return if (state == RefreshState.None) {
                queue.poll()?.apply {
                    queue.offer(this)
                } ?: ""
            } else {
                queue.peek().orEmpty()
            }
        }
    }

    inner class StatefulTips(
        private var pullDownToRefresh: String,
        private var pullDownCancel: String,
        private var releaseToRefresh: String,
        private var releaseToTwoLevel: String,
        private var refreshing: String,
        private var refreshFinish: String
    ) : RefreshTipsProvider {
        /**
         * RefreshReleased and Refreshing share one text. Any other state returns "", which leaves
         * the label unchanged.
         */
        override fun getTip(state: RefreshState): String {
            return when (state) {
                RefreshState.PullDownToRefresh -> pullDownToRefresh
                RefreshState.PullDownCanceled -> pullDownCancel
                RefreshState.ReleaseToRefresh -> releaseToRefresh
                RefreshState.ReleaseToTwoLevel -> releaseToTwoLevel
                RefreshState.RefreshReleased -> refreshing
                RefreshState.Refreshing -> refreshing
                RefreshState.RefreshFinish -> refreshFinish
                else -> ""
            }
        }
    }

    interface RefreshTipsProvider {
        fun getTip(state: RefreshState): String
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        updateAnim(newState)
        updateTips(newState)
    }

    fun setProgressViewVisible(show: Boolean) {
        // The flag is inverted in use: true shows the arc and hides the animation, false does the
        // reverse.
        animView.visibility = if (!show) View.VISIBLE else View.GONE
        progressView.visibility = if (!show) View.GONE else View.VISIBLE
        // isTwoLevelHeader is read only here, so it must be set before this call to affect the
        // padding.
        if(isTwoLevelHeader){
            refreshHeaderContainer.setPadding(0, 0, 0 ,0)
        }else{
            refreshHeaderContainer.setPadding(0, 0, 0 ,dpToPx(12f))
        }
    }

    fun setTip(tip: String) {
        // Wrapping one tip in StatelessTips shows it in every state.
        setTips(arrayListOf(tip))
    }

    @JvmOverloads
    fun setTips(
        pullDownToRefresh: String = "",
        pullDownCancel: String = "",
        releaseToRefresh: String = "",
        refreshing: String = "",
        refreshFinish: String = "",
        releaseToTwoLevel: String = "",
    ) {
        // The parameter order here differs from the constructor's, where releaseToTwoLevel is
        // fourth. Callers should pass arguments by name.
        tipsProvider = StatefulTips(
            pullDownToRefresh,
            pullDownCancel,
            releaseToRefresh,
            releaseToTwoLevel,
            refreshing,
            refreshFinish
        )
    }

    fun setTips(tips: List<String>) {
        tipsProvider = StatelessTips(tips)
    }

    fun getShowTip(): String {
        return tipView.text.toString()
    }

    /**
     * The setter touches views, so it must not run before inflation. The initial 0 is stored
     * without running the setter.
     */
    var tintColor: Int = 0
        set(value) {
            field = value
            tipView.setTextColor(value)
            communityServiceView.setTextColor(value)

            // KeyPath "**" matches every layer. SRC_ATOP replaces the colors while keeping each
            // layer's alpha.
            animView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                PorterDuffColorFilter(
                    value, PorterDuff.Mode.SRC_ATOP
                )
            }
            progressView.setPaintColor(tintColor)
            requestLayout()
        }

    companion object {
        private const val ANIM_RES = "refresh_animation.json"
        /**
         * The arc fills once the drag offset reaches 1.61 times the header height.
         */
        private const val ARC_PROGRESS_VIEW_HEIGHT_OFFSET = 1.61f

        // 下拉的阶段对应到动画进度
        private const val STEP_1 = 0.15f
        // 当刷新的时候播放的动画阶段
        private const val STEP_2 = 0.67f
        // 当刷新完毕后播放的动画阶段
        private const val STEP_3 = 0.773f
    }

    /**
     * Only records the flag, which setProgressViewVisible reads for the bottom padding.
     */
    fun isTwoLevelHeader(twoLevelHeader: Boolean) {
        this.isTwoLevelHeader = twoLevelHeader
    }

}
