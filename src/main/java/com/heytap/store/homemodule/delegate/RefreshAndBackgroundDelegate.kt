/*
 * Drives a home sub-page's pull-down header in two modes: a plain refresh header, or a "two level"
 * header that opens a full web page behind the list. Views arrive through bindViews,
 * setupRefreshLayout installs the listeners and the plain header, and openTwoLevel inflates the
 * stub, swaps in the two-level header and loads or defers the web fragment. During a pull,
 * onHeaderMoving turns the offset into scale, alpha and translation. onStateChanged sends each
 * transition to statistics, onRefreshStateChanged and handleHeaderStateChange. refreshHeaderActive
 * chooses the mode, and twoLevelOpened, twoLevelTransitioning and twoLevelOpenSeq gate the close
 * button, touches and delayed flags, so bindViews must run before the other setup calls.
 */
package com.heytap.store.homemodule.delegate

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.listener.NoFastClickListener
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.widget.refresh.header.OStoreRefreshHeader
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeSubFragmentLayoutBinding
import com.heytap.store.homemodule.config.HomeConfigUtil
import com.heytap.store.homemodule.config.HomeGlobalConfigViewModel
import com.heytap.store.homemodule.data.twolevel.TwoLevelBean
import com.heytap.store.homemodule.model.HomeRootModel
import com.heytap.store.homemodule.statistics.trackPageSwipe
import com.heytap.store.homemodule.utils.GrayManager
import com.heytap.store.homemodule.utils.HomeLazyLoadUtil
import com.heytap.store.homemodule.utils.VideoPlayTimesUtil
import com.heytap.store.homemodule.view.ArcConstraintLayout
import com.heytap.store.homemodule.view.HomeCanTouchConstraintLayout
import com.heytap.store.homemodule.view.OStoreSmartRefreshLayout
import com.heytap.store.homemodule.view.OStoreTwoLevelRefreshHeader
import com.heytap.store.homemodule.view.SingleCornerLayout
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.ToastUtils
import com.oppo.store.web.component.service.IWebService
import com.oppo.store.webview.WebBrowserFragment2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener

class RefreshAndBackgroundDelegate(delegateEnv: DelegateEnv) : IHomeSubFragmentDelegate(delegateEnv) {

    /**
     * Scale values are tied together: scaleWebContainerByOffset starts at CLOSED_SCALE and adds up
     * to 0.25 per PULL_DISTANCE_DP of drag, so a full distance would reach 1.0, but the result is
     * capped at MAX_PULL_SCALE.
     */
    companion object {
        /** Max scale of the web container while dragging */
        const val MAX_PULL_SCALE = 0.9f

        /** Scale of the web container when two level is closed */
        const val CLOSED_SCALE = 0.75f

        /** Drag distance in dp over which the web container scale and mask alpha change */
        const val PULL_DISTANCE_DP = 400

        /** Base alpha for the masking view */
        const val MASK_ALPHA = 0.8f

        /** Base translation in dp of the two level background image */
        const val HEADER_OFFSET_DP = 120

        /** Drag distance in dp for the background image translation */
        const val TWO_LEVEL_DISTANCE_DP = 240
    }

    var placeholderView: View? = null

    /**
     * Set by updateBackgroundImage only when the theme image is taller than the background area;
     * it gates the placeholder's translation and its visibility toggling in onHeaderMoving.
     */
    var placeholderVisible = false
    /**
     * Used as both offset and divisor for the top bar fade: alphaPercent = (headerBottomY -
     * threshold) / threshold, clamped to 0..1, so with 100 and headerBottomY 150 the result is
     * 0.5.
     */
    var refreshThreshold = 0f
    /**
     * True from PullDownToRefresh until the layout returns to None; other states leave it
     * unchanged.
     */
    var pullingDown = false

    /**
     * True while the two-level header is installed (openTwoLevel) and false after
     * attachRefreshHeader; most listener branches check it to pick plain or two-level behaviour.
     */
    private var refreshHeaderActive = false

    /**
     * Receives true when a pull is released into the two-level page and false when that page
     * closes or a reset happens while it is not open.
     */
    var twoLevelStateListener: ((Boolean) -> Unit)? = null
    /**
     * Set on ReleaseToTwoLevel to TwoLevelReleased and cleared on leaving TwoLevel; the web
     * container's touch listener returns it, so touches are consumed only while open.
     */
    private var twoLevelOpened = false
    /**
     * Set true 500 ms after the two-level page settles; the close button acts only while this and
     * twoLevelOpened are both true.
     */
    private var twoLevelTransitioning = false
    /**
     * Generation counter bumped on every opening and every exit from TwoLevel, so a delayed
     * callback from an earlier opening sees a mismatch and does nothing.
     */
    private var twoLevelOpenSeq = 0

    /**
     * The pending fields hold openTwoLevel's arguments on HS devices until the first release into
     * the two-level page; loadTwoLevelWebFragmentIfNeeded clears them after adding the fragment.
     */
    private var pendingFragmentManager: FragmentManager? = null
    private var pendingArguments: Bundle? = null

    @IdRes
    private var pendingContainerId = 0

    /**
     * Records that the page was opened before its fragment existed, so the loader's posted
     * callback dispatches visibility once the fragment is attached.
     */
    private var pendingLoad = false
    /**
     * Looked up once on first use; callers reach it through safe calls, so a null service means no
     * fragment is created.
     */
    private val webServiceLazy by lazy {
        HTAliasRouter.getInstance().getService(
            IWebService::class.java
        )
    }

    /**
     * Last scrollY passed to updateTopBarOnScroll; 0 means the list is at the top, which lets
     * onHeaderMoving hide the immersive top bar.
     */
    var recycleScroll = 0

    /**
     * Computed once on first access: if topBgImage is still null then, the value stays 0 for the
     * delegate's lifetime and every clipHeight equals the image height.
     */
    private val backgroundImgHeightLazy by lazy {
        topBgImage?.let { topBgImage ->
            val context = topBgImage.context ?: return@lazy 0
            val resources = context.resources ?: return@lazy 0
            resources.getDimensionPixelOffset(R.dimen.pf_home_sub_fragment_background_height)
        } ?: 0
    }

    /**
     * Window y of the content container's top, or the raw header offset when no container exists;
     * values at or below 0 mean the content reaches the window top.
     */
    var headerBottomY = 0

    var onPullProgress: ((Float, Int) -> Unit)? = null
    var onMultiPurposeScroll: ((Int, Boolean, Boolean) -> Unit)? = null
    var onRefreshAction: (() -> Unit)? = null
    var onReloadAction: (() -> Unit)? = null

    private var twoLevelData: TwoLevelBean? = null
    /**
     * Last header offset from onHeaderMoving, read by reportPullStatistics to compute swipe depth.
     */
    private var pullOffset = 0

    var disableRefresh = false
    /**
     * Starts at construction time, so a refresh within 30 s of creation is also throttled once
     * dataLoaded is true.
     */
    private var lastRefreshTime = SystemClock.elapsedRealtime()
    private val refreshIntervalMillis = 30_000
    var dataLoaded = false

    var topBarView: View? = null
    var refreshHeader: OStoreRefreshHeader? = null
    var twoLevelHeader: OStoreTwoLevelRefreshHeader? = null
    var webContainer: FrameLayout? = null
    var twoLevelContainer: HomeCanTouchConstraintLayout? = null
    var closeButton: SingleCornerLayout? = null
    var closeText: TextView? = null
    var twoLevelBgImage: ImageView? = null
    var twoLevelView: View? = null
    var twoLevelMask: View? = null
    var refreshingMask: View? = null
    var arcLayout: ArcConstraintLayout? = null
    var refreshLayout: OStoreSmartRefreshLayout? = null
    var webFragment: Fragment? = null
    var twoLevelStub: ViewStub? = null
    var topBgImage: ImageView? = null
    var pageName = ""
    var navigateThemePic: String? = ""
    private val logTag = "RefreshLayoutDelegate"


    /**
     * Returns early when the two-level background is already fully transparent, which fadeOutView
     * leaves after ReleaseToTwoLevel; otherwise the refreshing mask fades from 0 to 0.4 over 200
     * ms.
     */
    private fun fadeInBgImage() {
        if (twoLevelBgImage?.alpha == 0f) {
            return
        }
        ValueAnimator.ofFloat(0f, 0.4f).apply {
            duration = 200
        }.also { valueAnimator ->
            valueAnimator.start()
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                refreshingMask?.alpha = (animation.animatedValue as Float)
            }
        }
    }

    /**
     * Visibility depends only on env.needTopBarBg at bind time; scrolling later changes it through
     * updateTopBarOnScroll.
     */
    private fun updateTopBarVisibility() {
        if (env.needTopBarBg) {
            topBarView?.visibility = View.VISIBLE
        } else {
            topBarView?.visibility = View.GONE
        }
    }

    /**
     * Animates from the mask's current alpha to 0 over 200 ms; a mask at 0 or a missing mask is
     * left alone.
     */
    private fun fadeOutTwoLevelMask() {
        if ((twoLevelMask?.alpha ?: 0f) == 0f) {
            return
        }
        ValueAnimator.ofFloat(twoLevelMask?.alpha ?: 0f, 0f).apply {
            duration = 200
        }.also { valueAnimator ->
            valueAnimator.start()
            valueAnimator.addUpdateListener { animation ->
                (animation.animatedValue as Float).also { mask ->
                    twoLevelMask?.alpha = mask
                }
            }
        }
    }

    /**
     * Loads the two-level web fragment at most once on HS devices. It stops when a fragment
     * exists, nothing is pending or the URL is missing, and polls every 100 ms while the stub
     * views are absent.
     */
    private fun loadTwoLevelWebFragmentIfNeeded() {
        if (webFragment != null) {
            return
        }
        val fm = pendingFragmentManager ?: return
        val arguments = pendingArguments
        val containerId = pendingContainerId
        val url = twoLevelData?.url ?: return
        if (webContainer == null) {
            refreshLayout?.postDelayed({ loadTwoLevelWebFragmentIfNeeded() }, 100)
            return
        }
        // Adding a fragment after state is saved is not allowed, so it skips; the pending fields
        // stay set and a later release can retry.
        if (fm.isStateSaved) {
            LogUtils.warn(
                logTag,
                "loadTwoLevelWebFragmentIfNeeded: FragmentManager state is saved, skip loading"
            )
            return
        }
        loadWebFragment(fm, arguments, containerId, url)
        // Posted so the check runs after the fragment transaction has had a chance to attach the
        // view; only a fragment with a view is told it is ready or made visible.
        webContainer?.post {
            webFragment?.takeIf { it.isAdded && it.view != null }?.let { fragment ->
                (fragment as? WebBrowserFragment2)?.onTwoLevelReady()
                if (twoLevelOpened && pendingLoad) {
                    dispatchWebVisibility(true)
                    pendingLoad = false
                }
            }
        }
        // Clearing the manager makes every later call return at the pending check, even if the web
        // service returned no fragment.
        pendingFragmentManager = null
        pendingArguments = null
        pendingContainerId = 0
    }

    /**
     * Always animates from 1 to 0, not from the current alpha, so a half-faded view jumps back to
     * opaque first; only a view already at 0 is skipped.
     */
    private fun fadeOutView(view: View?) {
        if (view?.alpha == 0f) {
            return
        }
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200
        }.also { valueAnimator ->
            valueAnimator.start()
            valueAnimator.addUpdateListener { animation ->
                (animation.animatedValue as Float).also { alpha ->
                    view?.alpha = alpha
                }
            }
        }
    }

    /**
     * Closing always animates from 1 to CLOSED_SCALE; opening animates from the current drag scale
     * to 1, e.g. 0.88 to 1. A missing container starts at CLOSED_SCALE.
     */
    private fun animateWebContainerScale(isClose: Boolean = false) {
        if (isClose && webContainer?.scaleX == CLOSED_SCALE) {
            return
        }
        if (!isClose && webContainer?.scaleX == 1f) {
            return
        }
        val startScale = webContainer?.scaleX ?: CLOSED_SCALE
        ValueAnimator.ofFloat(
            if (isClose) 1f else startScale,
            if (isClose) CLOSED_SCALE else 1f
        ).apply {
            duration = 200
        }.also { valueAnimator ->
            valueAnimator.start()
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                (animation.animatedValue as Float).also { scale ->
                    webContainer?.scaleX = scale
                    webContainer?.scaleY = scale
                }
            }
        }
    }

    /**
     * 监听下拉刷新状态变化，用于控制二楼页面状态。
     */
    private fun onRefreshStateChanged(oldState: RefreshState, newState: RefreshState) {
        when {
            newState == RefreshState.None -> {
                // Turns refresh back on after the setEnableRefresh(false) made when the page
                // opened, unless disableRefresh is set.
                updateRefreshEnabled()
                refreshLayout?.setFloorDuration(400)
                twoLevelTransitioning = false
            }
        }
        when {
            // Any exit from TwoLevel counts as closing; bumping the sequence cancels the pending
            // close-button flag, and the web view is scrolled back so the next opening starts at
            // the top.
            oldState == RefreshState.TwoLevel -> {
                twoLevelStateListener?.invoke(false)
                twoLevelOpened = false
                twoLevelOpenSeq++
                twoLevelContainer?.setCanTouch(false)
                RxBus.get().post(RxBus.Event("home_bottom_tab_animal", false))
                (webFragment as? WebBrowserFragment2)?.also { fragment ->
                    fragment.webView?.scrollTo(0, 0)
                }
            }
            oldState == RefreshState.PullDownCanceled && newState == RefreshState.None -> {
                RxBus.get().post(RxBus.Event("show_home_bottom_tab", true))
            }
            oldState == RefreshState.RefreshFinish && newState == RefreshState.None -> {
                RxBus.get().post(RxBus.Event("show_home_bottom_tab", true))
            }
            oldState == RefreshState.TwoLevelReleased && newState == RefreshState.TwoLevel -> {
                // Only the delayed callback whose sequence still matches may enable the close
                // button, 500 ms after the page settled.
                val openSeq = ++twoLevelOpenSeq
                postDelayed(500L) {
                    if (openSeq == twoLevelOpenSeq) {
                        twoLevelTransitioning = true
                    }
                }
                twoLevelHeader?.setEnablePullToClose(true)
                RxBus.get().post(RxBus.Event("home_bottom_tab_animal", true))
                refreshLayout?.setFloorDuration(500)
            }
            // On HS devices the fragment is first loaded here. Refresh is disabled so a drag
            // inside the open page cannot start a refresh.
            oldState == RefreshState.ReleaseToTwoLevel && newState == RefreshState.TwoLevelReleased -> {
                RxBus.get().post(RxBus.Event("show_home_bottom_tab",false))
                twoLevelStateListener?.invoke(true)
                if (HomeLazyLoadUtil.isHSDevice){
                    loadTwoLevelWebFragmentIfNeeded()
                }
                (webFragment as? WebBrowserFragment2)?.onTwoLevelReady()
                twoLevelOpened = true
                twoLevelContainer?.setCanTouch(true)
                refreshLayout?.setEnableRefresh(false)
            }
        }
    }

    /**
     * Throttled path: with data loaded and the last real refresh 10 s ago, 10,000 < 30,000, so the
     * spinner finishes after 1 s and only onReloadAction runs; lastRefreshTime changes only on the
     * real path.
     */
    private fun requestRefresh(context: Context) {
        if (dataLoaded && SystemClock.elapsedRealtime() - lastRefreshTime < refreshIntervalMillis) {
            refreshLayout?.finishRefresh(1_000)
            StatisticsUtil.reloadPage(
                env.tabTitle, "假动作"
            )
            onReloadAction?.invoke()
            return
        }
        // With no network the spinner still ends after 1 s, and a toast and a statistics label are
        // recorded instead of calling onRefreshAction.
        if (!DeviceInfoUtil.isNetworkConnected(context)) {
            refreshLayout?.finishRefresh(1_000)
            StatisticsUtil.reloadPage(
                env.tabTitle, "无网络"
            )
            ToastUtils.show(context.resources.getString(R.string.base_pull_refresh_no_network))
            return
        }
        LogUtils.debug(logTag, "refreshData:")
        onRefreshAction?.invoke()
        lastRefreshTime = SystemClock.elapsedRealtime()
    }

    /**
     * Reports only on the three release or cancel states. Depth is pullOffset over screen height,
     * e.g. 480 px on 2400 px gives 0.2, formatted to two decimals as "0.20"; zero or negative
     * depth is not reported.
     */
    private fun reportPullStatistics(newState: RefreshState, context: Context) {
        if (newState == RefreshState.PullDownCanceled ||
            newState == RefreshState.RefreshReleased ||
            newState == RefreshState.TwoLevelReleased
        ) {
            val screenHeight = DisplayUtil.getScreenHeight(context)
            val depth = pullOffset.toDouble() / screenHeight
            if (depth <= 0) {
                return
            }
            val roundedDepth = String.format("%.2f", depth)
            trackPageSwipe(
                pageName,
                twoLevelData?.moduleCode ?: "",
                twoLevelData?.moduleId ?: "",
                twoLevelData?.weight ?: "",
                twoLevelData?.adName ?: "",
                twoLevelData?.url ?: "",
                if (refreshHeaderActive) "配链接刷新" else "普通刷新",
                refreshHeader?.getShowTip() ?: "",
                roundedDepth
            )
        }
    }

    /**
     * Visual changes for the two-level header, keyed on exact old and new state pairs; pairs not
     * listed change nothing here.
     */
    private fun handleHeaderStateChange(oldState: RefreshState, newState: RefreshState) {
        when {
            // At the start of every pull it restores the visuals that earlier transitions faded or
            // hid, so each pull begins from the same look.
            oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh -> {
                twoLevelHeader?.visibility = View.VISIBLE
                twoLevelBgImage?.alpha = 1f
                twoLevelMask?.alpha = MASK_ALPHA
                refreshingMask?.alpha = 0f
                refreshHeader?.setProgressViewVisible(true)
            }
            oldState == RefreshState.ReleaseToRefresh && newState == RefreshState.ReleaseToTwoLevel -> {
                fadeOutView(twoLevelBgImage)
            }
            // On HS devices without a fragment yet, pendingLoad asks the loader's posted callback
            // to dispatch visibility once the fragment is attached.
            oldState == RefreshState.ReleaseToTwoLevel && newState == RefreshState.TwoLevelReleased -> {
                twoLevelHeader?.visibility = View.GONE
                fadeOutTwoLevelMask()
                animateWebContainerScale(false)
                if (HomeLazyLoadUtil.isHSDevice) {
                    if (webFragment != null) {
                        dispatchWebVisibility(true)
                    } else {
                        pendingLoad = true
                    }
                } else {
                    dispatchWebVisibility(true)
                }
            }
            oldState == RefreshState.TwoLevel && newState == RefreshState.TwoLevelFinish -> {
                animateWebContainerScale(true)
            }
            // A plain refresh inside two-level mode hides the header progress and fades in the
            // refreshing mask.
            oldState == RefreshState.ReleaseToRefresh && newState == RefreshState.RefreshReleased -> {
                refreshHeader?.setProgressViewVisible(false)
                fadeInBgImage()
            }
        }
    }

    /**
     * Mask alpha falls linearly with drag: offset 0 gives 0.8, half of PULL_DISTANCE_DP in px
     * gives 0.4, and the full distance gives 0.
     */
    private fun updateTwoLevelMaskByOffset(offset: Int) {
        val alpha = 1f - offset / SizeUtils.dp2px(PULL_DISTANCE_DP).toFloat()
        twoLevelMask?.alpha = alpha * MASK_ALPHA
    }

    /**
     * Offset at half of PULL_DISTANCE_DP gives 0.75 + 0.125 = 0.875; the 0.9 cap is reached at 60%
     * of the distance, where 0.15 is added.
     */
    private fun scaleWebContainerByOffset(offset: Int) {
        val baseScale = offset / SizeUtils.dp2px(PULL_DISTANCE_DP).toFloat() * 0.25f + CLOSED_SCALE
        val scale = baseScale.coerceAtMost(MAX_PULL_SCALE)
        webContainer?.scaleX = scale
        webContainer?.scaleY = scale
    }

    /**
     * The first part runs only when the two-level page is not open; the second runs only in
     * two-level mode. attachRefreshHeader clears the flag before calling and openTwoLevel sets it,
     * so only openTwoLevel gets the second part.
     */
    private fun resetHeaderState() {
        if (!twoLevelOpened) {
            RxBus.get().post(RxBus.Event("show_home_bottom_tab", true))
            RxBus.get().post(RxBus.Event("home_bottom_tab_animal",false))
            twoLevelStateListener?.invoke(false)
            updateRefreshEnabled()
        }
        if (!refreshHeaderActive) return
        twoLevelTransitioning = false
        twoLevelHeader?.visibility = View.VISIBLE
        twoLevelBgImage?.alpha = 1f
        twoLevelMask?.alpha = MASK_ALPHA
        refreshLayout?.setFloorDuration(400)
    }

    private fun dispatchWebVisibility(visible: Boolean) {
        (webFragment as? WebBrowserFragment2)?.setTwoLevelVisible(visible)
    }

    /**
     * 获取顶部背景图高度
     */
    private fun getBackgroundImgHeight(): Int {
        return backgroundImgHeightLazy
    }

    /**
     * 添加下拉刷新头部
     */
    fun attachRefreshHeader(isFirst: Boolean = false) {
        val context = refreshLayout?.context ?: return
        if (!isFirst && !refreshHeaderActive) return
        twoLevelView?.visibility = View.GONE
        refreshHeaderActive = false
        resetHeaderState()
        refreshHeader = LayoutInflater.from(context).inflate(
            R.layout.widget_refresh_header_layout,
            refreshLayout, false
        ) as OStoreRefreshHeader
        if (AppConfig.getInstance().refreshTextList.isNotEmpty()) {
            refreshHeader?.setTips(AppConfig.getInstance().refreshTextList)
        }
        refreshHeader?.let { header ->
            if (GlobalParams.isCommunityAPP()) {
                header.communityServiceView.visibility = View.VISIBLE
            }
            header.isTwoLevelHeader(false)
            refreshLayout?.setRefreshHeader(header)
        }
        // Flattens the arc and resets the background translation so nothing left from the
        // two-level drag shows under the plain header.
        arcLayout?.setArcHeight(0f)
        updateHeaderTranslation(0)
        twoLevelBgImage?.visibility = View.GONE
        twoLevelMask?.visibility = View.GONE
    }

    override fun initArguments(args: Bundle) {
        disableRefresh = args.getBoolean("disable_pull_down_refresh", false)
        navigateThemePic = args.getString("navigate_theme_pic", "")
    }

    override fun release() {
    }

    override fun initView() {
        updateBackgroundImage()
    }

    /**
     * Color.parseColor throws on a malformed string, so one bad color skips the color settings
     * after it; the image load and visibility below still run.
     */
    private fun applyTwoLevelStyle(twoLevelData: TwoLevelBean) {
        try {
            closeText?.also { closeText ->
                closeText.setBackgroundColor(Color.parseColor(twoLevelData.closeBtnBackgroundColor))
                closeText.setTextColor(Color.parseColor(twoLevelData.closeBtnTextColor))
            }
            refreshHeader?.also {
                it.tintColor = Color.parseColor(twoLevelData.tipColor)
            }
            twoLevelContainer?.setBackgroundColor(Color.parseColor(twoLevelData.backgroundColor))
            twoLevelMask?.setBackgroundColor(Color.parseColor(twoLevelData.backgroundColor))
        } catch (e: Exception) {
        }

        twoLevelBgImage?.also { ImageLoader.load(twoLevelData.adPic).into(it) }
        twoLevelBgImage?.visibility = View.VISIBLE
        twoLevelMask?.visibility = View.VISIBLE
    }

    /**
     * Translation is the base offset times (1 + drag ratio): offset 0 gives 120 dp, and an offset
     * of TWO_LEVEL_DISTANCE_DP in px gives 240 dp.
     */
    fun updateHeaderTranslation(offset: Int) {
        val dragRatio = offset.toFloat() / SizeUtils.dp2px(TWO_LEVEL_DISTANCE_DP)
        twoLevelBgImage?.translationY =
            SizeUtils.dp2px(HEADER_OFFSET_DP.toFloat()) + SizeUtils.dp2px(HEADER_OFFSET_DP.toFloat()) * dragRatio
    }

    /**
     * True for any theme picture value starting with "http", https included; null or empty values
     * give false.
     */
    fun hasWebThemePic(): Boolean {
        return navigateThemePic?.startsWith("http") == true
    }

    /**
     * Adds the marker query parameter: "a?b=1" becomes "a?b=1&fromTwoLevel=true" and "a" becomes
     * "a?fromTwoLevel=true". A result not starting with "http" is replaced by an empty string
     * before the fragment is created.
     */
    private fun loadWebFragment(
        fm: FragmentManager,
        arguments: Bundle?,
        @IdRes containerId: Int,
        url: String
    ) {
        val tempUrl =
            url + if (url.contains("?")) "&fromTwoLevel=true" else "?fromTwoLevel=true"
        val loadUrl = if (tempUrl.startsWith("http")) tempUrl else ""

        webServiceLazy?.createWebFragment(loadUrl)?.also { fragment ->
            (fragment as? WebBrowserFragment2)?.markAsTwoLevel()
            FragmentUtils.add(fm, fragment, containerId, false)
            webFragment = fragment
        }

        // 机型命中配置的过滤列表时关闭WebView的硬件加速
        val hardwareFilter =
            HomeGlobalConfigViewModel.getConfig("DEVICE_HARDWARE_FILTER", "BRC-AN00")
        if (hardwareFilter.contains(Build.MODEL)) {
            webContainer?.post {
                (webFragment as? WebBrowserFragment2)?.let { fragment ->
                    fragment.webView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
            }
        }
    }

    /**
     * Sizes the top theme image and its placeholder. Image height 900 with background height 600
     * shows a 300 px placeholder; an unknown height (0) uses wrap_content and hides the
     * placeholder, since clipHeight is negative.
     */
    fun updateBackgroundImage() {
        placeholderVisible = false
        topBgImage?.also { imageView ->
            if (navigateThemePic.isNullOrEmpty()) {
                placeholderView?.visibility = View.GONE
                imageView.visibility = View.GONE
            } else{
                navigateThemePic?.also { url ->
                    if (headerBottomY > 0) {
                        imageView.visibility = View.GONE
                    } else {
                        imageView.visibility = View.VISIBLE
                    }
                    val imgHeight = ImageSizeUtil.getImageScaleHeight(url, 0)
                    if (imgHeight > 0) {
                        imageView.layoutParams?.height = imgHeight
                    } else {
                        imageView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    val clipHeight = imgHeight - getBackgroundImgHeight()
                    if (clipHeight > 0) {
                        placeholderView?.layoutParams?.height = clipHeight
                        placeholderView?.visibility = View.VISIBLE
                        placeholderVisible = true
                    } else {
                        placeholderView?.visibility = View.GONE
                        placeholderVisible = false
                    }
                    ImageLoader.load(url).into(imageView)
                }
            }
        }
    }

    /**
     * In immersive or web-theme mode the bar shows once scrollY passes 40 dp when the theme is
     * pinned, or any scroll above 0 otherwise; e.g. pinned at 30 dp it stays hidden.
     */
    fun updateTopBarOnScroll(scrollY: Int) {
        if (!env.needTopBarBg) {
            return
        }
        recycleScroll = scrollY
        if (env.isFullScreenMode || hasWebThemePic()) {
            val isPinned: Boolean =
                this.management?.themeDelegate?.fragmentThemeState?.isPinned == true
            if (scrollY > if (isPinned) {
                    HomeConfigUtil.dpToPx(40)
                } else 0
            ) {
                LogUtils.info(
                    "updateTabAndSearchView  subfragment 沉浸式 topBarChangeByScroll 展示 $scrollY "
                )
                topBarView?.visibility = View.VISIBLE
            } else {
                LogUtils.info(
                    "updateTabAndSearchView  subfragment 沉浸式 topBarChangeByScroll 隐藏 $scrollY "
                )
                topBarView?.visibility = View.GONE
            }
            return
        }
        // In carousel mode non-immersive visibility is left to other code; otherwise the bar is
        // forced visible and opaque.
        if (env.isCarouselEnabled) {
            return
        } else {
            LogUtils.info("updateTabAndSearchView  subfragment 非沉浸式 不隐藏")
        }
        topBarView?.visibility = View.VISIBLE
        topBarView?.alpha = 1f
    }

    fun shareFromHome(shareBeanString: String, isRightCorner: Boolean, jsCallback: Any) {
        (webFragment as? WebBrowserFragment2)?.h5ShareFromHome(
            shareBeanString, isRightCorner, jsCallback
        )
    }

    /**
     * Only the opening case is handled: the bottom tab is hidden and pull-to-close is enabled 500
     * ms later; false does nothing.
     */
    fun onTwoLevelVisibilityChanged(inTwoLevel: Boolean) {
        if (inTwoLevel) {
            RxBus.get().post(RxBus.Event("show_home_bottom_tab", false))
            postDelayed(500L) {
                twoLevelHeader?.setEnablePullToClose(true)
            }
        }
    }

    /**
     * Moves the background and its placeholder up by the scroll offset so they scroll with the
     * content.
     */
    fun translateHeaderByOffset(offsetY: Int) {
        if (env.disableTopBg) return
        val translation = -offsetY.toFloat()
        topBgImage?.translationY = translation
        if (placeholderVisible) placeholderView?.translationY = translation
    }

    /**
     * Must run before setupRefreshLayout and openTwoLevel, which return early while refreshLayout
     * is null.
     */
    fun bindViews(binding: PfHomeSubFragmentLayoutBinding?) {
        refreshLayout = binding?.recommendRefresh
        twoLevelStub = binding?.twoLevelStub?.viewStub
        arcLayout = binding?.storeContainer
        topBarView = binding?.topBarImageBg
        topBgImage = binding?.bannerHeadImage
        placeholderView = binding?.bannerClipBackground
        updateTopBarVisibility()
    }


    /**
     * Only color value 1 grays the top image; other values do not undo an earlier gray.
     */
    fun applyColorConfig() {
        val colorConfig = HomeRootModel.getColorConfigLiveData().value
        val color = colorConfig?.color
        if (color != null && color == 1) {
            topBgImage?.let { imageView ->
                GrayManager.applyGray(imageView)
            }
        }
    }

    fun updateRefreshEnabled() {
        refreshLayout?.setEnableRefresh(!disableRefresh)
    }


    /**
     * Only the plain header outside full-screen mode gets a top margin, half the list's top
     * padding, e.g. 200 gives 100.
     */
    fun setHeaderTopMargin(listPaddingTop: Int) {
        if (!(env.isFullScreenMode || refreshHeaderActive)) {
            (refreshLayout?.refreshHeader?.view?.layoutParams as? SmartRefreshLayout.LayoutParams)?.topMargin =
                listPaddingTop / 2
        }
    }

    fun onBannerHeightChanged(bannerHeight: Int) {}

    /**
     * Closing goes through the header's own animation; the state listener then handles flags when
     * the layout leaves TwoLevel.
     */
    fun closeTwoLevel() {
        twoLevelHeader?.finishTwoLevel()
        dispatchWebVisibility(false)
    }

    fun setTopBarHeight(height: Int) {
        topBarView?.layoutParams?.height = height
    }

    fun disablePullRefresh() {
        refreshLayout?.setEnableRefresh(false)
    }

    /**
     * A failure is recorded even if no refresh is running, while success is recorded and the
     * spinner finished only while the layout is Refreshing.
     */
    fun reportRefreshResult(tabName: String, failed: Boolean) {
        if (failed) {
            StatisticsUtil.reloadPage(tabName, "失败")
        }
        if (refreshLayout?.state == RefreshState.Refreshing) {
            if (!failed) {
                StatisticsUtil.reloadPage(tabName, "成功")
            }
            refreshLayout?.finishRefresh()
        }
    }

    /**
     * Enters two-level mode with the given data. It may be called again, and later calls reuse the
     * inflated views and header and only replace data, fragment and style.
     */
    fun openTwoLevel(
        fm: FragmentManager,
        arguments: Bundle?,
        @IdRes containerId: Int,
        twoLevelData: TwoLevelBean
    ) {
        val context = refreshLayout?.context ?: return
        this.twoLevelData = twoLevelData
        // On the first call twoLevelView is still null, so this only re-shows a view hidden by
        // attachRefreshHeader on later calls.
        twoLevelView?.visibility = View.VISIBLE

        // A ViewStub loses its parent once inflated, so the view lookups and listeners are set up
        // only once.
        if (twoLevelStub?.parent != null) {
            twoLevelView = twoLevelStub?.inflate()
            twoLevelBgImage = twoLevelView?.findViewById(R.id.two_level_header_bg)
            twoLevelMask = twoLevelView?.findViewById(R.id.two_level_header_mask)
            refreshingMask = twoLevelView?.findViewById(R.id.two_level_refreshing_mask)
            webContainer = twoLevelView?.findViewById(R.id.pre_web_container)
            twoLevelContainer = twoLevelView?.findViewById(R.id.two_level_container)
            closeText = twoLevelView?.findViewById(R.id.close_txt)
            closeText?.also { closeTxt ->
                try {
                    closeTxt.setBackgroundColor(Color.parseColor(twoLevelData.closeBtnBackgroundColor))
                    closeTxt.setTextColor(Color.parseColor(twoLevelData.closeBtnTextColor))
                } catch (e: Exception) {
                }
            }
            closeButton = twoLevelView?.findViewById(R.id.close_two_level_btn)
            closeButton?.setOnClickListener(
                object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
                    override fun onNoFastClick(v: View) {
                        // Clearing twoLevelTransitioning before closing makes a second tap during
                        // the close animation do nothing.
                        if (twoLevelOpened && twoLevelTransitioning) {
                            twoLevelTransitioning = false
                            management?.refreshAndBackgroundDelegate?.closeTwoLevel()
                        }
                    }
                })
            webContainer?.setOnTouchListener { _, _ -> twoLevelOpened }
        }

        // The two-level header is built only when switching from plain mode; while already active,
        // the existing header and its rates stay.
        if (!refreshHeaderActive) {
            refreshHeaderActive = true
            resetHeaderState()
            refreshHeader = LayoutInflater.from(context).inflate(
                R.layout.widget_refresh_header_layout,
                refreshLayout, false
            ) as OStoreRefreshHeader
            twoLevelHeader = OStoreTwoLevelRefreshHeader(context)
            try {
                refreshHeader?.tintColor = Color.parseColor(twoLevelData.tipColor)
            } catch (e: Exception) {
            }
            refreshHeader?.also { header ->
                header.isTwoLevelHeader(true)
                twoLevelHeader?.also {
                    it.setInnerRefreshHeader(header, 0, SizeUtils.dp2px(112))
                    header.setProgressViewVisible(true)
                    it.initStyle()
                    it.setEnablePullToClose(false)
                    it.setTwoLevelDuration(400)
                    it.setFloorRate(1.61f)
                    it.setMaxRate(2.14f)
                    refreshLayout?.setDragRate(
                        0.85f
                    )
                    refreshLayout?.setRefreshHeader(it)
                    refreshLayout?.setHeaderHeight(112f)
                }
            }
            // Returning true lets the header proceed into the two-level state when released past
            // the floor.
            twoLevelHeader?.setOnTwoLevelListener { true }
        }

        // HS devices store the arguments and load on first release; other devices replace any
        // previous fragment right away.
        if (HomeLazyLoadUtil.isHSDevice){
            pendingFragmentManager = fm
            pendingArguments = arguments
            pendingContainerId = containerId
            pendingLoad = false
        }else{
            webFragment?.let { fm.beginTransaction().remove(it).commitAllowingStateLoss() }
            loadWebFragment(fm, arguments, containerId, twoLevelData.url)
        }

        applyTwoLevelStyle(twoLevelData)
    }

    fun onContextAttached(context: Context?) {
        if (env.disableTopBg) return
    }

    /**
     * Needs bindViews first. Every pull refresh clears video play counts, runs the throttled
     * request and posts a message-count refresh event.
     */
    fun setupRefreshLayout() {
        val context = refreshLayout?.context ?: return
        refreshLayout?.setDisableContentWhenRefresh(true)
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableRefresh(!disableRefresh)
        refreshLayout?.setOnRefreshListener { _: RefreshLayout? ->
            VideoPlayTimesUtil.clearPlayTimes()
            requestRefresh(context)
            RxBus.get().post(
                RxBus.Event("mesage_count_refresh", "")
            )
        }
        attachRefreshHeader(true)
        // With refresh disabled no multi-purpose listener is installed, so none of the offset or
        // state handling below ever runs.
        if (disableRefresh) {
            return
        }
        // The plain header starts invisible; onHeaderMoving fades it in with the pull percent.
        refreshHeader?.alpha = 0f
        refreshLayout?.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                pullOffset = offset
                if (refreshHeaderActive) {
                    arcLayout?.setArcHeight(offset.toFloat())
                    updateHeaderTranslation(offset)
                    if (isDragging) {
                        scaleWebContainerByOffset(offset)
                        updateTwoLevelMaskByOffset(offset)
                    }
                }
                (management?.recycleDelegate?.recyclerView
                    ?: management?.webDelegate?.container)?.let { container ->
                    val location = IntArray(2)
                    container.getLocationInWindow(location)
                    headerBottomY = location[1]
                } ?: run {
                    headerBottomY = offset
                }
                // The theme image shows only while the content top is at or above the window top
                // and a theme picture is set.
                topBgImage?.visibility =
                    if ((headerBottomY <= 0 && !navigateThemePic.isNullOrEmpty())) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                if (placeholderVisible) {
                    placeholderView?.visibility =
                        if ((headerBottomY <= 0 && !navigateThemePic.isNullOrEmpty())) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                // In plain mode the header follows the offset and its alpha is the pull percent
                // clamped to 0..1.
                if (!refreshHeaderActive) {
                    refreshHeader?.also { header ->
                        header.offsetY = offset
                        header.translationY = offset.toFloat()
                        header.alpha = 0f.coerceAtLeast(1f.coerceAtMost(percent))
                    }
                }
                val alphaPercent =
                    ((headerBottomY - refreshThreshold) / refreshThreshold).coerceAtMost(1f).coerceAtLeast(0f)
                // Non-immersive pages fade the top bar as the content moves past the threshold;
                // immersive pages hide it only while the list is at the top.
                if (env.needTopBarBg) {
                    if (!env.isFullScreenMode && !hasWebThemePic()) {
                        LogUtils.info(
                            "updateTabAndSearchView  subfragment 非滚动到顶部  alphaPercent 为 $alphaPercent"
                        )
                        topBarView?.alpha = 1f - alphaPercent
                    } else {
                        LogUtils.info(
                            "updateTabAndSearchView  subfragment 滚动到顶部 offset is $offset  recycleScroll is $recycleScroll"
                        )
                        if (recycleScroll == 0) {
                            topBarView?.visibility = View.GONE
                        }
                    }
                }
                onPullProgress?.invoke(alphaPercent, recycleScroll)
                onMultiPurposeScroll?.invoke(offset, isDragging, refreshHeaderActive)
            }

            // Statistics and touch blocking apply in both modes; touches are blocked while
            // refreshing, finishing or releasing into the two-level page, and the two-level
            // handlers run in order only in two-level mode.
            override fun onStateChanged(
                refreshLayout: RefreshLayout,
                oldState: RefreshState,
                newState: RefreshState
            ) {
                reportPullStatistics(newState, context)
                when (newState) {
                    RefreshState.PullDownToRefresh -> pullingDown = true
                    RefreshState.None -> pullingDown = false
                    else -> {}
                }
                this@RefreshAndBackgroundDelegate.refreshLayout?.canTouch =
                    newState != RefreshState.Refreshing
                        && newState != RefreshState.RefreshFinish
                        && newState != RefreshState.TwoLevelReleased
                if (!refreshHeaderActive) {
                    return
                }
                onRefreshStateChanged(oldState, newState)
                handleHeaderStateChange(oldState, newState)
            }
        })
    }
}
