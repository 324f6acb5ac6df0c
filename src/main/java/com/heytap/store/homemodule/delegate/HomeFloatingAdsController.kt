/*
 * Shows and hides three advertising overlays on a home screen: a bottom ad strip, a guide bubble
 * that can hold that strip and animate toward a bottom tab, and a floating ball. Two LiveData
 * streams from FloatingAdViewModel are observed from construction. Each observer rejects unusable
 * data, checks FloatingAdFrequencyManager in a coroutine, then builds or moves views, binds click
 * and close handlers, records exposure and remembers the last shown id. The bubble path removes
 * the floating ball first, and the floating path removes the bubble and strip first. Scroll
 * offsets from the host and the RecyclerView listener here hide or resize the bubble and slide the
 * ball aside. Removing a view also drops its reference, so the next show inflates it again.
 */
package com.heytap.store.homemodule.delegate

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.frequencycontrol.FloatingAdFrequencyManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.FloatingAdData
import com.heytap.store.homemodule.helper.BubbleJumpTabViewAnimationHelper
import com.heytap.store.homemodule.listener.IHomeFloatingViewListener
import com.heytap.store.homemodule.model.HomeRootModel
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.utils.GrayManager
import com.heytap.store.homemodule.utils.navigateWithCallback
import com.heytap.store.homemodule.view.CursorView
import com.heytap.store.homemodule.viewmodel.FloatingAdViewModel
import com.heytap.store.homemodule.widget.HomeBottomAdLayout
import com.heytap.store.homemodule.widget.HomeFloatingAdLayout
import com.heytap.store.homeservice.bean.ColorConfig
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.store.tool.preview.PreViewOperateManager
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The root's context must be an AppCompatActivity. It is used as the LiveData owner, the coroutine
 * scope and the navigation context, and root is the container that the overlays are added to.
 */
class HomeFloatingAdsController(private val root: ViewGroup, delegateEnv: DelegateEnv) :
    IHomeSubFragmentDelegate(delegateEnv) {
    /**
     * Construction throws IllegalArgumentException when root was inflated with any other context
     * type.
     */
    private val activity = root.context as? AppCompatActivity
        ?: throw IllegalArgumentException("root's context is not AppCompatActivity")

    // ===== 状态与常量 =====

    // 滚动多少距离隐藏底部广告
    private val hideThreshold = SizeUtils.dp2px(1000f)
    /**
     * This layout is parented either by root with bottom gravity, or by the guide bubble's
     * cl_bubble_content. A null value means it has not been created yet or has been removed.
     */
    private var bottomAdLayout: HomeBottomAdLayout? = null
    private var floatingAdLayout: HomeFloatingAdLayout? = null
    private var guideBubbleView: ConstraintLayout? = null
    /**
     * -1 means no bubble has been recorded. Each observer compares the incoming data.id with this
     * value to skip an unchanged ad and to avoid recording a second exposure for the same id.
     */
    private var lastBubbleId: Long = -1L
    private var lastFloatingAdId: Long = -1L
    private var loggedIn = false
    private var hasLoggedInOnce = false
    /**
     * Holds the last offset given to updateForScroll or setScrollY. The bubble observer hides
     * guide-mode bubbles while this value is above 0.
     */
    private var scrollY = 0

    /**
     * The listener receives true after the floating ball is shown. It receives false when the data
     * is null, when the frequency check refuses the ad, or when the close button is pressed.
     */
    private var viewListener: IHomeFloatingViewListener? = null

    private var viewModel: FloatingAdViewModel = FloatingAdViewModel()

    fun setViewListener(viewListener: IHomeFloatingViewListener) {
        this.viewListener = viewListener
    }

    enum class TaskType {
        TASK_TYPE_BOTTOM,
        TASK_TYPE_FLOATING
    }

    /**
     * Initialisers and init blocks run in source order, so activity and viewModel already exist
     * when the observers attach. Moving this block above those fields would observe them before
     * they are set.
     */
    init {
        initObservable()
    }

    /**
     * Builds the eight shared tracking pairs in a fixed order, and callers may append more pairs.
     * When bubbleSceneType is 6, adId and adName come from the mediaDigital fields; for any other
     * type they come from id and text. Null strings become "". Example: skuId null, type 3, id 42,
     * text null gives item_id "9999", adId "42" and adName "".
     */
    private fun buildTrackParams(data: FloatingAdData): MutableList<Pair<String, String>> {
        val list = mutableListOf<Pair<String, String>>()

        val transparent = data.transparent ?: ""
        val itemId = if (data.skuId.isNullOrEmpty()) {
            "9999"
        } else {
            data.skuId
        }
        val adId = if (data.bubbleSceneType == 6) {
            data.mediaDigitalAdId ?: ""
        } else {
            data.id.toString()
        }
        val adName = if (data.bubbleSceneType == 6) {
            data.mediaDigitalAdName ?: ""
        } else {
            data.text ?: ""
        }

        // The copywriting value is one of two fixed Chinese labels, meaning "has close button" or
        // "no close button", chosen by showCloseBtn.
        val cpy = if (data.showCloseBtn) "有关闭按钮" else "无关闭按钮"

        list.add("transparent" to transparent)
        list.add("item_id" to itemId)
        list.add("adId" to adId)
        list.add("adName" to adName)
        list.add("addetail" to data.addetail)
        list.add("attach" to data.attach)
        list.add("copywriting" to cpy)
        list.add("attach2" to data.attachTwo)

        return list
    }

    // ===== 通用工具方法 =====

    private fun resetBubbleState() {
        removeAdViews(false)
        viewModel.loadFloatingAd()
        lastBubbleId = -1
    }

    // ========== 显示逻辑 ==========

    private fun showBottomAd() {
        // The strip is about to live directly in root, so the guide bubble that may still hold it
        // is hidden.
        guideBubbleView?.visibility = View.GONE
        LogUtils.info("HomeFloatingAdsController", "吸底广告，模式")

        if (bottomAdLayout == null) {
            LogUtils.info("HomeFloatingAdsController", "吸底广告，指引气泡模式 初次创建")

            createBottomAdLayout(root)
        } else {
            // 把底部气泡布局从原来的父view中剥离出来
            val parent = bottomAdLayout?.parent
            // A parent other than root means the strip is still inside the guide bubble's content.
            // It is moved to root and pinned to the bottom.
            if (parent != root) {
                (parent as ViewGroup).removeView(bottomAdLayout)
                root.addView(bottomAdLayout)
                val lp = bottomAdLayout?.layoutParams
                (lp as? FrameLayout.LayoutParams)?.gravity = Gravity.BOTTOM
                LogUtils.info("HomeFloatingAdsController", "吸底广告，更换 父容器  lp is ${lp}")
            }

        }
        // Clearing these references unlinks the strip from the guide bubble's container and cursor
        // views. showGuideBubble sets them again.
        bottomAdLayout?.clBubbleContent = null
        bottomAdLayout?.cursorImg = null
        bottomAdLayout?.cursorImg2 = null
        applyGrayMode()
    }

    private fun showFloatingAd() {
        if (floatingAdLayout == null) {
            // With attachToRoot set to true, inflate returns root rather than the new view, so the
            // layout is looked up by id inside root.
            val inflate = LayoutInflater.from(activity)
                .inflate(R.layout.pf_home_floating_ad_layout, root, true)
            floatingAdLayout = inflate.findViewById(R.id.home_floating_layout)
        }
        applyGrayMode()
        // 绑定数据与事件的操作，交由 observe(floatingAdData) 执行，此处仅负责初始化页面元素
    }

    /**
     * Makes sure the guide bubble is in root and visible, then makes sure the strip sits inside
     * the bubble's cl_bubble_content. The strip is created there or moved from its current parent.
     */
    private fun showGuideBubble() {
        LogUtils.info("HomeFloatingAdsController", "，指引气泡模式")

        if (guideBubbleView == null) {
            val inflate = LayoutInflater.from(activity)
                .inflate(R.layout.pf_home_bubble_jump_tabel_layout, root, true)
            guideBubbleView = inflate.findViewById(R.id.cl_bubble_layout)
        } else {
            // A retained bubble view that has lost its parent is attached to root again with
            // bottom gravity.
            if (guideBubbleView?.parent == null){
                root.addView(guideBubbleView)
                (guideBubbleView?.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
                    lp.gravity = Gravity.BOTTOM
                }
            }
        }
        guideBubbleView?.visibility = View.VISIBLE

        if (bottomAdLayout ==null) {
            LogUtils.info("HomeFloatingAdsController", "指引气泡模式，创建新的容器")

            // createBottomAdLayout does nothing when the content container is not found. In that
            // case bottomAdLayout stays null and the later calls on it are skipped.
            this.createBottomAdLayout(guideBubbleView?.findViewById<ConstraintLayout>(com.heytap.store.home.R.id.cl_bubble_content))
        } else {
            if( bottomAdLayout?.parent != guideBubbleView){
                (bottomAdLayout?.parent as ViewGroup).removeView(bottomAdLayout)

                guideBubbleView?.let {
                    val clBubbleContent = it.findViewById<ConstraintLayout>(R.id.cl_bubble_content)
                    clBubbleContent?.addView(bottomAdLayout)
                }

                LogUtils.info("HomeFloatingAdsController", "指引气泡模式，更换 父容器")
            }

        }

    // Gives the strip the bubble container and both cursor views so it can drive them in guide
    // mode.
    bottomAdLayout?.clBubbleContent = guideBubbleView?.findViewById<ConstraintLayout>(R.id.cl_bubble_content)
    bottomAdLayout?.cursorImg = guideBubbleView?.findViewById<CursorView>(R.id.img_bubble_index)
    bottomAdLayout?.cursorImg2 = guideBubbleView?.findViewById<CursorView>(R.id.img_bubble_index2)
    applyGrayMode()
    }

    // ========== 初始化 ==========

    private fun initObservable() {
        // Handles the bottom strip and guide bubble. A guide-mode ad is refused when its jumpType
        // maps to no tab (-1) or when the page is scrolled. Example: jumpType maps to tab 2 and
        // scrollY is 40, so hideAd is true and resetBubbleState runs.
        viewModel.getBubbleLiveData().observe(activity) { data ->
            val targetTabIdx = BubbleJumpTabViewAnimationHelper.getTabIndex(data?.jumpType)
            val hideAd:Boolean = (data != null && data.isGuideMode
                    && (targetTabIdx == -1 // 不知道数据属于那个tab的，不能展示
                            || (scrollY > 0) // 不是页面顶部的，不能展示
                    )
                    )
            // 动效图样式时，initUrl 或 slideUrl 为空不显示
            val emptyAnimImg = data?.isAnimImgStyle == true && (data.initUrl.isNullOrEmpty() || data.slideUrl.isNullOrEmpty())
            // A null, refused, count-invalid or wrong-type ad, or an animated-image ad without
            // both initUrl and slideUrl, clears the bubble state.
            if (data == null || hideAd || data.isInvalidCount || !data.isTypeValid() || emptyAnimImg) {
                resetBubbleState()
                return@observe
            }

            // 构建本地频控配置
            val frequencyConfig = FloatingAdFrequencyManager.FrequencyConfig(
                closeLogic = data.closeLogic,
                clickLogic = data.clickLogic,
                frequencyControl = data.frequencyControl,
                frequencyControlLimit = data.frequencyControlLimit
            )

            // When either bubble view exists and the id matches the last shown one, the observer
            // returns before the frequency check. The current views and handlers are left as they
            // are.
            val isFloatAdShowing = (bottomAdLayout !=null) || (guideBubbleView != null)
            val sameAd = lastBubbleId == data.id
            if(isFloatAdShowing && sameAd){
                LogUtils.debug("HomeFloatingAdsController", "bottomAdData observe: same bubble not removed (lastBubbleId=$lastBubbleId, currentId=${data.id}), skip frequency control check")
                return@observe
            }

            // lifecycleScope ties the coroutine to the activity, so a pending check is cancelled
            // when the activity is destroyed. Scene 1 is used for every bubble and strip frequency
            // call in this class.
            activity.lifecycleScope.launch {
                val shouldShow = FloatingAdFrequencyManager.shouldShow(
                    id = data.id,
                    scene = 1,
                    config = frequencyConfig
                )

                if (!shouldShow) {
                    LogUtils.debug("HomeFloatingAdsController", "bottomAdData observe: shouldShow returned false, skip display")
                    resetBubbleState()
                    return@launch
                }

                // Removing the floating ball first means this path never leaves the ball on screen
                // next to a newly shown bubble.
                removeAdViews(true)

                if (data.isGuideMode) {
                    // In guide mode, an id that is already recorded as last is not shown again,
                    // even if its views were removed. resetBubbleState clears the id so the bubble
                    // can return.
                    if (lastBubbleId == data.id) {
                        return@launch
                    }
                    showGuideBubble()

                    // showGuideBubble has just inflated or re-attached guideBubbleView, so it is
                    // set here.
                    BubbleJumpTabViewAnimationHelper.attachContainer(guideBubbleView!!)
                    // On large screens the tab animation starts 200 ms later through the bubble
                    // view's message queue. Otherwise it starts at once.
                    if (OStoreScreenAdapterUtil.isLargeScreenDp(root.context)) {
                        guideBubbleView?.postDelayed(
                            { BubbleJumpTabViewAnimationHelper.startAnimation(targetTabIdx) },
                            200L
                        )
                    } else {
                        BubbleJumpTabViewAnimationHelper.startAnimation(targetTabIdx)
                    }

                    // The check against lastBubbleId stops a dismissal left over from a replaced
                    // bubble from hiding the bubble now on screen.
                    BubbleJumpTabViewAnimationHelper.setOnDismissListener {
                        if (data.id == lastBubbleId) {
                            bottomAdLayout?.getOnHideListener()?.invoke()
                        }
                    }

                } else {
                    showBottomAd()
                }

                bindBottomAdClick(data, targetTabIdx)
                bindBottomAdClose(data)
                // The hide listener is also called by the dismiss listener and by updateForScroll.
                // Only in guide mode does it count as a close before the views are removed.
                bottomAdLayout?.setOnHideListener {
                    if (data.isGuideMode) {
                        //只有指引模式需要记录close次数
                        FloatingAdFrequencyManager.recordClose(data.id, 1)
                    }
                    removeAdViews(false)
                }
                bottomAdLayout?.setData(data)

                // Applies the current offset at once, so a guide bubble shown while the page is
                // scrolled hides, and a plain strip follows the hide threshold.
                updateForScroll(scrollY)

                // Exposure is recorded only for a new id. setLastBubbleId runs afterwards so that
                // this comparison uses the previous id.
                if(lastBubbleId != data.id){
                   FloatingAdFrequencyManager.recordExposure(data.id, 1)
                    trackFloatingAdExposure(data)
                }
                setLastBubbleId(data.id)
            }
        }

        // Handles the floating ball with scene 2. A null value removes the ball and tells the
        // listener it is gone.
        viewModel.getFloatingLiveData().observe(activity) { data ->
            if (data == null) {
                removeAdViews(true)
                viewListener?.onFloatStateChanged(false)
                return@observe
            }


            // 构建本地频控配置
            val frequencyConfig = FloatingAdFrequencyManager.FrequencyConfig(
                closeLogic = data.closeLogic,
                clickLogic = data.clickLogic,
                frequencyControl = data.frequencyControl,
                frequencyControlLimit = data.frequencyControlLimit
            )

            // The same id on a ball that still exists is left alone, and neither the frequency
            // check nor tracking runs again.
            val isFloatAdShowing = (floatingAdLayout !=null)
            val sameAd = lastFloatingAdId == data.id
            if(isFloatAdShowing && sameAd){
                LogUtils.debug("HomeFloatingAdsController", "floatingAdData observe: same floating ad not removed (lastFloatingAdId=$lastFloatingAdId, currentId=${data.id}), skip frequency control check")
                return@observe
            }

            activity.lifecycleScope.launch {
                val shouldShow = FloatingAdFrequencyManager.shouldShow(
                    id = data.id,
                    scene = 2,
                    config = frequencyConfig
                )

                if (!shouldShow) {
                    LogUtils.debug("HomeFloatingAdsController", "floatingAdData observe: shouldShow returned false, skip display")
                    removeAdViews(true)
                    viewListener?.onFloatStateChanged(false)
                    return@launch
                }

                // Removes the strip and the guide bubble so that they are not shown together with
                // the ball.
                removeAdViews(false)
                showFloatingAd()
                floatingAdLayout?.setData(data)


                // A click does nothing unless the link is non-blank. A clickLogic of 1 or 2
                // records the click. The link opens through a login interceptor when needLogin is
                // set. After navigation starts, a clickLogic of 1 also removes the ball.
                floatingAdLayout?.onClicked = View.OnClickListener { view ->
                    if (data.link != null) {
                        val link = data.link
                        if (!link.isNullOrBlank()) {
                            if(frequencyConfig.clickLogic == 1
                                || frequencyConfig.clickLogic == 2 ){
                                FloatingAdFrequencyManager.recordClick(data.id, 2)
                            }
                            navigateWithCallback(
                                activity,
                                link,
                                if (data.needLogin) {
                                    LoginInterceptor()
                                } else {
                                    null
                                },
                                lastMethod = {}
                            )
                            // 统计跳转上报
                            sendAdClickStatistics(data)
                            if(frequencyConfig.clickLogic == 1){
                                removeAdViews(true)
                            }
                        }
                    }
                }
                // Close records the close for scene 2, sends the component-closed and close-button
                // events, removes the ball and reports false to the listener.
                floatingAdLayout?.onCloseClicked = View.OnClickListener { view ->
                    FloatingAdFrequencyManager.recordClose(data.id, 2)
                    // 控件关闭埋点
                    trackComponentClosed("首页", "悬浮球", "广告")

                    // 浮球 关闭按钮，埋点
                    trackBottomAdClose(data)
                    removeAdViews(true)
                    viewListener?.onFloatStateChanged(false)
                }

                // Exposure is recorded only for a new id. setLastFloatingAdId must follow this
                // check.
                if (lastFloatingAdId != data.id) {
                    FloatingAdFrequencyManager.recordExposure(data.id, 2)
                    trackBottomAdExposure(data)
                }
                setLastFloatingAdId(data.id)
                viewListener?.onFloatStateChanged(true)
            }
        }
    }

    /**
     * Both login callbacks reload the bubble ad, so the bubble observer runs again with data for
     * the new login state.
     */
    fun onLoginSuccess(isOpenSubscribeNotice: Boolean = false) {
        LogUtils.debug("HomeFloatingAdsController", "onLoginSuccess")
        loggedIn = true
        hasLoggedInOnce = true
        viewModel.loadBubbleAd(isOpenSubscribeNotice)
    }

    fun onLogout(isOpenSubscribeNotice: Boolean = false) {
        LogUtils.debug("HomeFloatingAdsController", "onLogout")
        loggedIn = false
        viewModel.loadBubbleAd(isOpenSubscribeNotice)
    }

    // ========== 辅助方法 ==========

    private fun createBottomAdLayout(parent: ViewGroup?) {
        if (bottomAdLayout == null && parent != null) {
            val inflate = LayoutInflater.from(activity)
                .inflate(R.layout.pf_home_bottom_ad_layout, parent, true)
            bottomAdLayout = inflate.findViewById(R.id.bottom_container)
        }
    }

    /**
     * Removes all three overlays and drops their references. releaseViews calls this from
     * onDestroy.
     */
    private fun clearViews() {
        removeViewSafely(bottomAdLayout, bottomAdLayout?.parent as? ViewGroup)
        bottomAdLayout = null

        removeViewSafely(floatingAdLayout, root)
        floatingAdLayout = null

        removeViewSafely(guideBubbleView, guideBubbleView?.parent as? ViewGroup)
        guideBubbleView = null
    }

    /**
     * The view is removed only when it is attached to a window and its parent is the one given.
     * Otherwise it stays where it is, and callers still drop their reference to it.
     */
    private fun removeViewSafely(view: View?, parent: ViewGroup?) {
        if (view?.isAttachedToWindow ?: false && view?.parent == parent && parent != null) {
            parent.removeView(view)
        }
    }

    /**
     * true removes only the floating ball. false removes the strip and the guide bubble together,
     * because in guide mode the strip lives inside the bubble.
     */
    private fun removeAdViews(isFloatingAd: Boolean) {
        if (isFloatingAd) {
            removeViewSafely(floatingAdLayout, root)
            floatingAdLayout = null
        } else {
            removeViewSafely(bottomAdLayout, bottomAdLayout?.parent as? ViewGroup)
            removeViewSafely(guideBubbleView, guideBubbleView?.parent as? ViewGroup)
            guideBubbleView = null
            bottomAdLayout = null
        }
    }

    /**
     * 组件关闭
     */
    private fun trackComponentClosed(
        pageName: String, componentType: String, subComponentType: String
    ) {
        SensorsBean().apply {
            this.setValue("page_name", pageName) // 传入页面分类名称
            this.setValue("component_type", componentType) // 传入控件类型 （气泡、吸底、弹窗等）
            this.setValue("sub_component_type", subComponentType) // 传入控件类型的扩展 （气泡【动效图、运营图】等）
        }.run {
            StatisticsUtil.sensorsStatistics("uiComponentClosed", this)
        }
    }

    /**
     * Each show binds again with the current data and tab index, which replaces the handler of the
     * previous ad.
     */
    private fun bindBottomAdClick(data: FloatingAdData, targetTabIdx: Int) {
        bottomAdLayout?.setOnClicked { view ->
            onBottomAdClicked(data, targetTabIdx, view)
        }
    }

    /**
     * The click is counted when clickLogic is 1 or 2. Guide mode jumps to the target tab.
     * bubbleSceneType 14 opens the settings screen. Any other type navigates to the link and
     * tracks the click once navigation calls back. A null link returns early and skips the
     * clickLogic-1 collapse; a blank link does nothing but still reaches the collapse.
     */
    private fun onBottomAdClicked(data: FloatingAdData, targetTabIdx: Int, view: View) {



        val frequencyConfig = FloatingAdFrequencyManager.FrequencyConfig(
           data.closeLogic,
            data.clickLogic,
            data.frequencyControl,
            data.frequencyControlLimit
        )

        if(frequencyConfig.clickLogic == 1
            || frequencyConfig.clickLogic == 2 ){
            FloatingAdFrequencyManager.recordClick(data.id, 1)
        }


        if (data.isGuideMode) {
            // 1. 导致底部导航 选中其他tab
            BubbleJumpTabViewAnimationHelper.jumpToTab(targetTabIdx)
            viewModel.markCloseTimeNow()

            trackBottomAdClick(data)
        } else {
            if (data.bubbleSceneType == 14) {
                FirstInNotifyUtil.goToSettings(activity)
                trackBottomAdClick(data)
            } else {
                data.link?.let { link ->
                    if (link.isNotBlank()) {
                        navigateWithCallback(
                            activity,
                            link,
                            lastMethod = {
                                trackBottomAdClick(data)
                            }
                        )
                    }
                } ?: run {
                    // link为空则不处理
                    return
                }
            }

        }
        // clickLogic 1 marks the close time and removes the strip and the bubble after the click
        // is handled.
        if (frequencyConfig.clickLogic == 1) {
            // 点击后收起
            viewModel.markCloseTimeNow()
            removeAdViews(false)
        }
    }

    private fun bindBottomAdClose(data: FloatingAdData) {
        bottomAdLayout?.setOnCloseClicked { view ->
            onBottomAdCloseClicked(data, view)
        }
    }

    /**
     * Records the close for scene 1 and sends both close events. In guide mode the views are
     * removed only after the hide animation ends; otherwise they are removed at once. The close is
     * reported to the view model only when no preview item is selected.
     */
    private fun onBottomAdCloseClicked(data: FloatingAdData, view: View) {
        FloatingAdFrequencyManager.recordClose(data.id, 1)

        // 气泡 关闭按钮，埋点
        trackBottomAdClose(data)
        // 控件关闭埋点
        trackComponentClosed("首页", "气泡", data.bubbleSceneType.toString())

        if (data.isGuideMode) {
            BubbleJumpTabViewAnimationHelper.hideBubble {
                removeAdViews(false)
            }
        } else {
            removeAdViews(false)
        }

        viewModel.markCloseTimeNow()
        if(!PreViewOperateManager.isPreViewSelected()){
            viewModel.closeBubble(data.id, data.bubbleSceneType)
        }
    }

    /**
     * 底部气泡、通知条，点击埋点
     */
    private fun trackBottomAdClick(data: FloatingAdData) {
        val list = buildTrackParams(data)
        if (data.isAnimImgStyle) {
            val bubbleSize = if (bottomAdLayout?.isScrolledToTop() == true)
                "放大气泡"
            else
                "缩小气泡"
            list.add("bubble_size" to bubbleSize)
        }
        SensorsBean().apply {
            this.setValue("module", "首页底部通知条广告点击")

            for ((key, value) in list) {
                this.setValue(key, value)
            }
        }.run {
            LogUtils.debug("埋点", this.jsonObject.toString())

            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", this)
        }


    }

    /**
     * 关闭按钮点击埋点
     */
    private fun trackBottomAdClose(data: FloatingAdData) {
        val list = buildTrackParams(data)

        SensorsBean().apply {
            this.setValue("module", "首页底部通知条关闭按钮点击")

            for ((key, value) in list) {
                this.setValue(key, value)
            }
        }.run {
            LogUtils.debug("埋点", this.jsonObject.toString())

            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", this)
        }


    }

    /**
     * 底部气泡、通知条广告，曝光埋点
     */
    private fun trackFloatingAdExposure(data: FloatingAdData) {
        val json = HomeExposureJson().apply {
            this.setModule(data.moduleName)
            this.others = buildTrackParams(data)
        }
        ExposureUtil.getInstance().statisticsExposure(
            Exposure("storeapp_ad_exp", json.homeExposureJson)
        )
    }

    /**
     * 浮球曝光埋点
     */
    private fun trackBottomAdExposure(data: FloatingAdData) {
        HomeExposureJson().apply {
            this.setModule(data.moduleName)
            this.module_code = data.moduleCode
            this.setAdId(data.id.toString())
            this.setAdName(data.text)
            this.setAddetail(data.adDetail)
            this.setExperiment_id(StatisticsUtil.experimentId)
        }.run {
            ExposureUtil.getInstance()
                .statisticsExposure(Exposure("storeapp_ad_exp", this.homeExposureJson))
        }


    }

    /**
     * 处理点击上报
     */
    private fun sendAdClickStatistics(data: FloatingAdData) {
        SensorsBean().apply {
            this.setValue("module", data.moduleName)
            this.setValue("module_code", data.moduleCode)
            this.setValue("adId", data.id.toString()) //广告id
            this.setValue("adName", data.text) //广告内容
            this.setValue("addetail", data.adDetail) //广告细节描述
            this.setValue("experiment_id", StatisticsUtil.experimentId) //实验id
        }.run {
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", this)
        }

    }

    // ====== 滚动监听 ======
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Vertical distance moved since the list last became idle, and either sign can occur.
        private var totalScrollY = 0
        private var isSlidOut = false
        private val delayMillis = 1_000L
        private val scrollThreshold = DisplayUtil.dip2px(30f)
        private val hideTranslationX = activity.resources.getDimensionPixelSize(com.heytap.store.home.R.dimen.pf_home_floating_button_trans_x).toFloat()
        private val showRunnable = Runnable {
            animateTranslation(true)
        }

        // Both directions use one animator from the edge offset to 0. start slides the ball in,
        // and reverse slides it out. In RTL layouts the offset is negated so the ball leaves
        // toward the other edge.
        private fun animateTranslation(show: Boolean) {
            floatingAdLayout?.apply {
                if (visibility == View.VISIBLE) {
                    val translateX = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        -hideTranslationX
                    } else {
                        hideTranslationX
                    }

                    val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, translateX, 0f)
                    if(show){
                        animator.start()
                    }else{
                        animator.reverse()
                    }
                }
            }
        }

        // Does nothing unless the ball is visible. Idle resets the distance and schedules the
        // slide-in only if the ball had slid out. While moving, once the distance exceeds 30 dp
        // the pending slide-in is cancelled and the ball slides out, but only if it rests at 0.
        // Example: at density 3 the threshold is 90 px, so moves of 50 and 50 slide it out.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            floatingAdLayout?.apply {
                if (visibility != View.VISIBLE) return

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    totalScrollY = 0
                    if (isSlidOut) {
                        isSlidOut = false
                        postDelayed(showRunnable, delayMillis)
                    }
                } else {
                    if (!isSlidOut && abs(totalScrollY) > scrollThreshold) {
                        removeCallbacks(showRunnable)
                        isSlidOut = true
                        if (translationX.toInt() == 0) {
                            animateTranslation(false)
                        }
                    }
                }
            }
        }

        // Adds each delta before checking the threshold, so the distance is current when
        // onScrollStateChanged runs.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            totalScrollY += dy
            // The threshold is checked while scrolling too: a slow drag goes straight from
            // dragging to idle, so the state change alone never sees the scrolled distance.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                onScrollStateChanged(recyclerView, recyclerView.scrollState)
            }

            // Only for the single package name checked here, the distance since the last idle is
            // also passed to updateForScroll.
            if ("com.oppo.community" == ContextGetterUtils.getContext().packageName) {
                updateForScroll(totalScrollY)
            }
        }

    }

    /**
     * True only when bubble data exists, the strip is visible and the ad uses the animated-image
     * style.
     */
    fun isAnimImgAdVisible():Boolean {
        return viewModel.getBubbleLiveData().value?.let { model ->
            (bottomAdLayout?.visibility == View.VISIBLE) && model.isAnimImgStyle
        } ?: false
    }

    fun isActivityFinishing(): Boolean = activity.isFinishing

    fun hasAdViews(): Boolean = bottomAdLayout != null || guideBubbleView != null || floatingAdLayout != null

    /**
     *  暂停动画，不移除view
     */
    fun pauseAnimation() {
        BubbleJumpTabViewAnimationHelper.pauseAnimation()
        bottomAdLayout?.refreshData()
    }

    /**
     * 隐藏指引气泡
     */
    fun hideGuideBubble(){
        guideBubbleView?.visibility = View.GONE
        BubbleJumpTabViewAnimationHelper.hideBubble()
        LogUtils.log("隐藏ui样式 guideBubbleView is ${guideBubbleView}")

    }

    /**
     * In guide mode, any positive offset calls the hide listener, which records the close and
     * removes the views. Animated-image strips get the offset to resize. Other strips are shown or
     * hidden around the 1000 dp threshold; at density 3 that is 3000 px, so 3200 hides the strip.
     */
    fun updateForScroll(scrolly: Int) {
        this.scrollY = scrolly

        val isGuideModel = bottomAdLayout?.getModel()?.isGuideMode == true
        if (isGuideModel) {
            if (scrolly > 0) {
                bottomAdLayout?.getOnHideListener()?.invoke()
            }
        } else {
            val bubbleModel = viewModel.getBubbleLiveData().value
            if (bubbleModel?.isAnimImgStyle == true) {
                bottomAdLayout?.onScrollChanged(scrolly)
            } else {
                if (scrolly > hideThreshold) {
                    bottomAdLayout?.visibility = View.GONE
                } else {
                    bottomAdLayout?.visibility = View.VISIBLE
                }
            }
        }
    }

    fun updateBottomAdImage(url:String) {
        bottomAdLayout?.loadAnimImage(url)
    }

    // 刷新广告数据
    fun refreshFloatingAd() {
        viewModel.loadBubbleAd(false)
    }

    override fun onArguments(args: Bundle) {

    }

    override fun onDestroy() {
        releaseViews()
    }

    override fun onRefresh() {
    }

    fun releaseViews() {
        clearViews()
    }

    /**
     * loginIfNeeded is called with false. Success and failure both reload the bubble ad, through
     * onLoginSuccess or onLogout. When the router has no user service, nothing happens.
     */
    fun startLoginCheck() {
        LogUtils.debug("HomeFloatingAdsController", "start")
        val iStoreUserService = HTAliasRouter.getInstance()
            .getService(IStoreUserService::class.java) as IStoreUserService?
        iStoreUserService?.loginIfNeeded(false, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                onLoginSuccess(false)
            }

            override fun loginFailed() {
                onLogout(false)
            }


        })
    }

    fun getLastBubbleId() = this.lastBubbleId
    fun setLastBubbleId(bubbleId: Long) {
        this.lastBubbleId = bubbleId
    }
    fun getLastFloatingAdId() = this.lastFloatingAdId
    fun setLastFloatingAdId(bubbleId: Long) {
        this.lastFloatingAdId = bubbleId
    }

    /**
     * Does nothing when there is no bubble data. The slide image plays only while an
     * animated-image strip is visible.
     */
    fun updateSlideUrl(url: String) {
        val bubbleModel = viewModel.getBubbleLiveData().value ?: return
        if (isAnimImgAdVisible()) {
            bottomAdLayout?.playImageAnimation(url)
        }
    }

    fun getHideThreshold() = hideThreshold
    fun getScrollListener(): RecyclerView.OnScrollListener = scrollListener
    fun getScrollY() = scrollY

    fun setScrollY(scrollY: Int) {
        this.scrollY = scrollY
    }

    /**
     * Only a colour config of 1 applies grey styling, and only to views that already exist. Each
     * show method calls this after inflating, so new views get it too.
     */
    fun applyGrayMode() {
        val color = (HomeRootModel.getColorConfigLiveData().value as? ColorConfig)?.color
        if (color != 1) return
        floatingAdLayout?.let { GrayManager.applyGray(it) }
        guideBubbleView?.let { GrayManager.applyGray(it) }
        bottomAdLayout?.let { GrayManager.applyGray(it) }
    }
}
