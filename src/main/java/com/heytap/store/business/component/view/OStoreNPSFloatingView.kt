/*
 * A floating survey bubble that asks the server for an NPS entry for a page scene, runs a
 * frequency-control check and then shows or hides itself. bindData or loadNps call getNetData,
 * which stores netData, npsId and showIndex and reports the result through canShowCallBack, which
 * sets canShow. Scroll offsets then go through onScrollOffsetChanged and handleScreenChange, which
 * use canShow, showIndex and screenHeight to pick showView or hideView. showView records exposure
 * once per npsId and plays a width animation once per scene and URL. Errors, failed checks, close
 * and hide-on-click all end in dismissNps, which clears the display state and notifies the remove
 * listener.
 */
package com.heytap.store.business.component.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.Property
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.uiutil.ShadowUtils
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.frequencycontrol.FloatingAdFrequencyManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.component.R
import com.heytap.store.business.component.api.OStoreComponentApi
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetNpsFloatingLayoutBinding
import com.heytap.store.business.component.entity.OStoreNPSEntity
import com.heytap.store.business.component.entity.OStoreNpsNetData
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.navigateWithLoginCheck
import com.heytap.store.business.component.utils.statictis.reportNpsClick
import com.heytap.store.business.component.utils.statictis.reportNpsExposure
import com.heytap.store.platform.tools.SizeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 调研组件 悬浮球
 */
class OStoreNPSFloatingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) :
        ConstraintLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetNpsFloatingLayoutBinding> {

    private val binding: PfHeytapBusinessWidgetNpsFloatingLayoutBinding? =
            PfHeytapBusinessWidgetNpsFloatingLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Selects the page name used in reports and forms part of the animation key. It stays 0 until
     * bindData sets it.
     */
    private var scene: Int = 0
    private var removeListener: IOnRemoveNpsListener? = null
    private var netData: OStoreNpsNetData? = null

    /**
     * One-based screen index from the server's displayLocation. With 1 the bubble shows as soon as
     * the check passes; larger values wait for scrolling.
     */
    private var showIndex: Int = 1
    private var npsTitle: String = ""

    private var initialized: Boolean = false
    /**
     * Set only by the canShowCallBack result and cleared by dismissNps. handleScreenChange never
     * shows the view while it is false.
     */
    private var canShow: Boolean = false

    /**
     * Measured once in init. While it is 0, onScrolled ignores every event, which also keeps the
     * division in onScrollOffsetChanged from dividing by zero.
     */
    private var screenHeight: Int = 0

    /**
     * Stays 0 until updateExpandedWidth runs after a successful fetch.
     */
    private var expandedWidth: Int = 0
    /**
     * Start and end width of the expand-and-collapse animation.
     */
    private val collapsedWidth: Int = SizeUtils.dp2px(36.0f)

    /**
     * Fallback scope used only when no LifecycleOwner is found. It exists between attach and
     * detach.
     */
    private var viewScope: CoroutineScope? = null
    private val logTag = "OStoreNPSFloatingView"

    /**
     * NPS ID 用于频控判断
     */
    private var npsId: Long = -1

    /**
     * 标记是否已经记录过曝光（用于避免重复记录）
     */
    private var hasRecordedExposure: Boolean = false

    /**
     * 最后一次记录过曝光的 NPS ID
     */
    private var exposedNpsId: Long = -1

    /**
     * 当前展示中的 NPS ID
     * 初始值设为 -1，表示没有展示任何 NPS
     */
    private var displayedNpsId: Long = -1

    override val viewBinding: PfHeytapBusinessWidgetNpsFloatingLayoutBinding?
        get() = binding

    init {
        // 初始化
        if (binding != null) {
            // Clips the inner layout to a rounded rectangle with a 24dp corner radius.
            binding.floatingLayout?.clipToRoundRect(SizeUtils.dp2px(24.0f))
        }
        if (ShadowUtils.a()) {
            ShadowUtils.e(this, 2)
        } else {
            // Otherwise the view falls back to a plain 3.33dp elevation.
            elevation = SizeUtils.dp2px(3.33f).toFloat()
        }
        // Read once, so later changes to the screen size are not picked up.
        screenHeight = DisplayUtil.getScreenHeight(context)

        npsTitle = context.resources.getString(R.string.pf_heytap_business_widget_nps_title)

        // The click acts only when netData has a first detail, and it needs the view's context to
        // be an Activity because of the cast. clickLogic 1 means hide on click and 2 means hide
        // after filling. Both values record a click, but only 1 hides the bubble here.
        setOnClickListener {
            netData?.details?.firstOrNull()?.let {
                var hideWhenClick: Boolean = it.clickLogic == 1
                var hideWhenFilled: Boolean = it.clickLogic == 2
                // 点击后隐藏或填写后隐藏时记录点击，3 为 NPS 的频控模块类型
                if (npsId > 0 && (hideWhenClick || hideWhenFilled)) {
                    FloatingAdFrequencyManager.recordClick(npsId, 3)
                }
                // 打开调研页面
                navigateWithLoginCheck(
                        context = context as Activity,
                        url = it.questionnaireUrl,
                        interpreter = LoginInterceptor()
                ) {
                    // Runs as the callback passed to navigateWithLoginCheck, not directly on
                    // click.
                    reportQuestionnaireClick()
                }
                // 打开调研页面后，如果过滤逻辑为隐藏，隐藏掉悬浮球
                if (hideWhenClick) {
                    // dismissNps also clears displayedNpsId, so the next getNetData runs the
                    // frequency check again instead of taking the same-id shortcut.
                    hideView()
                    dismissNps()
                }
            }
        }

        viewBinding?.closeIcon?.setOnClickListener {
            onCloseClicked()
        }

        // 初始化 ID
        npsId = -1
        // 初始化曝光和展示记录
        exposedNpsId = -1
        displayedNpsId = -1
    }

    /**
     * 根据标题文字计算悬浮球展开后的宽度
     */
    private fun updateExpandedWidth() {
        if (binding != null) {
            val title = binding.title
            if (title != null) {
                val paint = title.paint
                // The width is text width, plus left and right padding, plus collapsedWidth, plus
                // 5dp. For example, at density 3 a 100px text with 12px on each side gives
                // 100+24+108+15 = 247px.
                expandedWidth = paint.measureText(title.text.toString()).toInt() +
                        title.paddingLeft + title.paddingRight + collapsedWidth + SizeUtils.dp2px(5.0f)
            }
        }
    }

    private fun setNPSTitle(content: String?) {
        // getNetData always passes the resource string npsTitle here, not a title from the server.
        viewBinding?.title?.setText(content)
        updateExpandedWidth()
    }

    private fun attachRecyclerScroll(recyclerView: RecyclerView?) {
        // recyclerBind makes this run once, so a later call with a different RecyclerView adds no
        // listener.
        if (recyclerView != null && !recyclerBind) {
            recyclerBind = true
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val isNotMeasure = screenHeight == 0
                    if (isNotMeasure) return
                    // Uses the total offset from the top, not dy, so each callback maps straight
                    // to a screen index.
                    scrollOffset = recyclerView.computeVerticalScrollOffset()
                    onScrollOffsetChanged(scrollOffset, isFromParent = true)

                }
            })
        }
    }

    private var recyclerBind = false
    private var scrollOffset = 0
    /**
     * Public so that a parent with its own scrolling can feed offsets in directly.
     */
    fun onScrollOffsetChanged(scrollY: Int, isFromParent: Boolean = false) {
        // At the very top, showIndex 1 or less maps to screen 1, which can show. Anything else
        // maps to screen 0, which fails the showIndex - 1 test and hides the bubble.
        if (scrollY == 0) {
            if (showIndex <= 1) {
                handleScreenChange(1)
            } else {
                handleScreenChange(0)
            }
            return
        }
        // Equals floor(scrollY / screenHeight) + 1. With screenHeight 2000 and scrollY 2500 this
        // gives 4500 / 2000 = 2, so a bubble with showIndex 3 appears, since 2 >= 3 - 1.
        val currentScreen: Int = (scrollY + screenHeight) / screenHeight
        Log.d(logTag, "onScrolled currentScreen:${currentScreen}-showIndex:${showIndex}--scrollY:${scrollY}----screenHeight:$screenHeight---isFromParent:${isFromParent}")
        handleScreenChange(currentScreen)
    }

    private fun handleScreenChange(currentScreen: Int) {
        if (canShow && currentScreen >= showIndex - 1) {
            showView()
        } else {
            hideView()
        }
    }

    /**
     * 上报：点击调研
     */
    private fun reportQuestionnaireClick() {
        netData?.details?.firstOrNull()?.let {
            // Null id, title or URL is reported as an empty string.
            reportNpsClick(it.id ?: "", it.title ?: "", getScenceReportData(), it.questionnaireUrl ?: "")
        }
    }

    /**
     * The request result is routed to one of three outcomes: the callback with true, a coroutine
     * that decides later, or dismissNps.
     */
    private fun getNetData(
            scene: Int,
            removeListener: IOnRemoveNpsListener?,
            canShowCallBack: ((Boolean) -> Unit)? = null
    ) {
        // 实现频控，网络请求，设置NPS标题等操作
        // 调用服务器，判断是否显示
        RetrofitManager.createService(OStoreComponentApi::class.java)
                .getNpsData(scene)
                .request(null, error = {
                    dismissNps(canShowCallBack)
                }, success = {
                    if (it.code == 200) {
                        // Only the first entry carrying this model code is used.
                        val netData = it.data?.firstOrNull { netData ->
                            netData.modelCode == 8317  // NPS 模型码
                        }
                        // A missing entry, empty details, a non-200 code or a non-positive id all
                        // fall through to dismissNps at the end of success.
                        if (netData != null && !netData.details.isNullOrEmpty()) {
                            netData.also { data ->
                                this@OStoreNPSFloatingView.netData = data
                            }.details?.firstOrNull()?.also { npsDetail ->
                                // 解析 NPS ID，如果 ID 发生变化，需要重置 hasRecordedExposure
                                val newNpsId = npsDetail.id?.toLongOrNull() ?: -1L
                                // An unparseable or missing id becomes -1. A new id clears
                                // hasRecordedExposure so that showView counts its exposure once.
                                if (newNpsId != npsId) {
                                    // ID 发生变化，重置曝光状态
                                    hasRecordedExposure = false
                                    Log.d(logTag, "getNetData: NPS ID changed from $npsId to $newNpsId, reset hasRecordedExposure")
                                }
                                // 如果需要展示nps,获取title并展示在nps上
                                npsId = newNpsId
                                setNPSTitle(npsTitle)
                                // The frequency config built next defaults closeLogic and
                                // clickLogic to 3 and frequencyControl to 0 when the server leaves
                                // them null.
                                showIndex = npsDetail.displayLocation
                                // 配置频控策略
                                val frequencyConfig = FloatingAdFrequencyManager.FrequencyConfig(
                                        closeLogic = npsDetail.closeLogic ?: 3,
                                        clickLogic = npsDetail.clickLogic ?: 3,
                                        frequencyControl = npsDetail.frequencyControl ?: 0,
                                        frequencyControlLimit = npsDetail.frequencyControlLimit
                                )

                                // 如果同一个 NPS View 还没有被移除（存在且正在显示），
                                // 直接回调可展示，无需再次执行频控判断
                                if (displayedNpsId != -1L && npsId > 0 && displayedNpsId == npsId) {
                                    // displayedNpsId is set by showView and cleared by dismissNps,
                                    // so a reload of the still-visible entry skips the check. In
                                    // this path the close icon visibility is left as it was.
                                    Log.d(logTag, "getNetData: same NPS view not removed (displayedNpsId=$displayedNpsId, currentNpsId=$npsId), skip frequency control check")
                                    canShowCallBack?.invoke(true)
                                    return@request
                                }

                                // 在协程中检查频控
                                if (npsId > 0) {
                                    // launch returns a Job only when a scope exists. A null scope
                                    // skips the let and falls through to showing without a
                                    // frequency check.
                                    getViewScope()?.launch {
                                        val shouldShow = FloatingAdFrequencyManager.shouldShow(
                                                npsId,
                                                3,
                                                frequencyConfig
                                        )
                                        if (shouldShow) {
                                            // 频控通过，展示视图
                                            val isClosable = (npsDetail.topRightCloseButton ?: 1) == 1
                                            binding?.closeIcon?.isVisible = isClosable
                                            // showView does not test canShow, so it can run before
                                            // the callback below sets canShow.
                                            if (showIndex == 1) {
                                                showView()
                                            }
                                            canShowCallBack?.invoke(true)
                                        } else {
                                            // 频控不通过，隐藏视图
                                            Log.d(logTag, "getNetData: shouldShow returned false, remove NPS view")
                                            dismissNps(canShowCallBack)
                                        }
                                    }?.let {
                                        // 协程已启动，由协程完成后续处理
                                        return@request
                                    }

                                    // 如果无法启动协程检查频控，直接展示
                                    Log.w(logTag, "getNetData: cannot get view scope, skip frequency control check")

                                    // Mirrors the coroutine success branch, but without the
                                    // frequency check.
                                    val isClosable = (npsDetail.topRightCloseButton ?: 1) == 1
                                    viewBinding?.closeIcon?.isVisible = isClosable
                                    if (showIndex == 1) {
                                        // 展示悬浮球
                                        showView()
                                    }
                                    canShowCallBack?.invoke(true)
                                    return@request
                                }
                            }
                        }
                    }
                    dismissNps(canShowCallBack)
                })
    }

    /**
     * 优先使用 View 所在 LifecycleOwner 的 lifecycleScope，
     * 获取不到时使用自建的 viewScope
     */
    private fun getViewScope(): CoroutineScope? {
        // The owner is looked up on each call, so the fallback scope is used only while no owner
        // is found.
        this.findViewTreeLifecycleOwner()?.let {
            return it.lifecycleScope
        }
        return viewScope
    }

    private fun dismissNps(canShowCallBack: ((Boolean) -> Unit)? = null) {
        // With displayedNpsId at -1, the next fetch goes through the frequency check again.
        displayedNpsId = -1
        canShow = false
        removeListener?.onRemoveNps()
        canShowCallBack?.invoke(false)
    }

    /*
     * 宽度动画数值
     * */
    private fun startWidthAnimation() {
        if (viewBinding?.floatingLayout != null) {
            val target: View = viewBinding?.floatingLayout as View

            target.let {
                val customPropertyWidth: Property<View, Int> =
                        object : Property<View, Int>(Int::class.java, "width") {
                            override fun get(view: View): Int {
                                return view.width
                            }

                            // Each frame writes layoutParams.width, which requests a new layout
                            // for every animated value.
                            override fun set(view: View, value: Int) {
                                Log.d("WIDTH_PROPERTY", "width:$value")
                                val params = view.layoutParams
                                params.width = value
                                view.layoutParams = params
                            }
                        }

                // Expands from collapsedWidth through 68% of expandedWidth to the full width in
                // 500ms. For 247px the middle value is 167px.
                var widthAnimator = ObjectAnimator.ofInt(
                        target,
                        customPropertyWidth,
                        collapsedWidth,
                        (expandedWidth * 0.68f).toInt(),
                        expandedWidth
                )
                widthAnimator.duration = 500

                val widthAnimator1 = ObjectAnimator.ofInt(
                        target,
                        customPropertyWidth,
                        expandedWidth,
                        (expandedWidth * 0.68f).toInt(),
                        collapsedWidth
                )
                widthAnimator1.duration = 300
                // Inside playSequentially this delay holds the expanded bubble for 3 seconds
                // before a 300ms collapse.
                widthAnimator1.startDelay = 3000

                val animatorSet = AnimatorSet()
                animatorSet.playSequentially(widthAnimator, widthAnimator1)
                animatorSet.start()
            }
        }
    }
    /**
     * 上报：关闭调研
     */
    private fun reportComponentClosed() {
        val bean = SensorsBean().apply {
            setValue("page_name", getScenceReportData())
            setValue("component_type", "悬浮球")
            setValue("sub_component_type", "调研")
        }
        // Sends a close event tagged with the scene's page name and fixed component types.
        StatisticsUtil.sensorsStatistics("uiComponentClosed", bean)
    }

    private fun reportExposure() {
        netData?.details?.firstOrNull()?.let {
            reportNpsExposure(it.id ?: "", it.title ?: "", getScenceReportData())
        }
    }

    private fun showView() {
        // Acts only on a change from hidden to visible, so repeated scroll callbacks do not repeat
        // the exposure report or the animation.
        if (visibility != VISIBLE) {
            isVisible = true
            displayedNpsId = npsId
            // 记录 NPS 悬浮球曝光（确保每个 npsId 只记录一次）
            if (npsId > 0 && !hasRecordedExposure) {
                FloatingAdFrequencyManager.recordExposure(npsId, 3)
                hasRecordedExposure = true
                exposedNpsId = npsId
                Log.d(logTag, "showView: recorded exposure for npsId = $exposedNpsId")
            }
            val currentUrl = netData?.details?.firstOrNull()?.questionnaireUrl
            // Any empty URL is never marked as shown, so the animation replays on every show.
            if (!isAnimationShown(currentUrl)) {
                // 记录动画播放状态
                setUrlHaveAnimation(currentUrl)

                startWidthAnimation()
            }
            reportExposure()
        }
    }

    private fun hideView() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        visibility = INVISIBLE
    }

    /**
     * 关闭按钮点击
     */
    private fun onCloseClicked() {
        // A close is recorded only for a positive id. Reporting and dismissal happen regardless of
        // the id.
        if (npsId > 0) {
            FloatingAdFrequencyManager.recordClose(npsId, 3)
        }
        // 隐藏悬浮球
        reportComponentClosed()
        hideView()
        dismissNps()
    }

    /**
     * 埋点中的页面名称
     */
    private fun getScenceReportData(): String {
        val scene = scene
        // Only scenes 1 and 7 have page names; every other scene reports an empty string.
        return when (scene) {
            1 -> {
                "首页"
            }

            7 -> {
                "我的"
            }

            else -> ""
        }
    }

    /**
     * 检查 URL 对应的动画是否已播放
     */
    private fun isAnimationShown(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        // The key has the form NPS_<scene>_<url>, so the same URL animates once per scene.
        return SpUtil.getBoolean("NPS_${scene}_$url", false)
    }

    private fun setUrlHaveAnimation(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        // Written in the background, so an immediate read may still see false.
        SpUtil.putBooleanOnBackground("NPS_${scene}_$url", true)
    }

    /**
     * A null entity notifies removal at once, with no request. The RecyclerView is attached only
     * after the check passes and only when the entity asks for it.
     */
    fun bindData(entity: OStoreNPSEntity?, recyclerView: RecyclerView?, removeListener: IOnRemoveNpsListener?) {
        this.removeListener = removeListener
        if (entity == null) {
            removeListener?.onRemoveNps()
            return
        }
        scene = entity.scene
        getNetData(entity.scene, removeListener, canShowCallBack = {
            canShow = it
            if (canShow) {
                if (entity.isNeedBindRecyclerView) {
                    attachRecyclerScroll(recyclerView)
                }
            }
        })
    }

    /**
     * Before any bindData call, scene is 0 and removeListener is null.
     */
    fun loadNps() {
        // This reuses the scene and listener from the last bindData and updates canShow from the
        // result.
        getNetData(scene, removeListener, canShowCallBack = { canShow = it })
    }

    /**
     * 视图附加到窗口时，若没有 LifecycleOwner 则创建备用的 CoroutineScope
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 如果获取不到 LifecycleOwner，创建一个降级的 CoroutineScope
        if (this.findViewTreeLifecycleOwner() == null) {
            // Created only when no owner exists at attach time. SupervisorJob keeps one failed
            // check from cancelling the others, and Main lets the coroutine touch views.
            viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
    }

    /**
     * 视图从窗口分离时，取消备用的 CoroutineScope
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any pending frequency checks in the fallback scope, so their callbacks never run
        // after detach.
        viewScope?.cancel()
        viewScope = null
    }
}
