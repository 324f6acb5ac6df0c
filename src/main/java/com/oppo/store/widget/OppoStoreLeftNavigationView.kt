/*
 * A vertical left-side tab bar that hosts five tab views, each bound to a fixed index from 0 to 4
 * (homepage 0, category 1, recommend 2, service 3, user 4). Clicks, and the programmatic
 * setSelectTab calls, all go through selectTabView, which keeps the single selectedTab reference,
 * swaps selection state between the old and new tab, and fires the select or reselect callbacks.
 * updateNavigationBean stores the config bean, paints the background and the window navigation
 * bar, and binds each tab entry to its tab view by index. Window insets are cached in insetRect,
 * which widens the margins and the suggested minimum width, and canTouch decides whether touches
 * reach the tabs at all.
 */
package com.oppo.store.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.bean.BottomNavigationBean
import com.oppo.store.config.MainTabConfigViewModel
import com.oppo.store.main.databinding.MainLeftNavigationLayoutBinding
import com.oppo.store.util.updateDisplayCutoutArea
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class OppoStoreLeftNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var savedTabIndex: Int = 0

    private var binding: MainLeftNavigationLayoutBinding? = null
    /**
     * Receives the tab index and whether the change came from a user click (true) or from
     * setSelectTab (false).
     */
    private var tabSelectListener: ((Int, Boolean) -> Unit)? = null
    private var tabReSelectListener: ((Int) -> Unit)? = null
    private var navigationBean: BottomNavigationBean? = null
    /**
     * Left and right display-cutout insets from the last onApplyWindowInsets; all zero until the
     * first insets arrive.
     */
    private var insetRect: Rect = Rect()

    // 原始的margin值
    private var originalMarginStart = 0
    private var originalMarginEnd = 0
    /**
     * Ensures the layout margins are captured only once, so insets are added to the original
     * values and never stack on a margin that already includes them.
     */
    private var marginsSaved = false
    
    /**
     * Null until the first selection; a tab becomes current only through selectTabView, which
     * compares it by view id.
     */
    private var selectedTab: OppoStoreBottomTabView? = null
    
    // 控制是否可以响应点击事件
    var canTouch = false

    init {
        binding = MainLeftNavigationLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        // 设置背景透明
        setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // 设置 tab 的 index
        binding?.mainLeftTabService?.tabIndex = 3
        binding?.mainLeftTabRecommend?.tabIndex = 2
        binding?.mainLeftTabHomepage?.tabIndex = 0
        binding?.mainLeftTabUser?.tabIndex = 4
        binding?.mainLeftTabCategory?.tabIndex = 1

        deselectAllTabs()

        setupClickListeners()
        
        // 初始化完成后允许响应点击
        canTouch = true
    }

    private fun setupClickListeners() {
        binding?.apply {
            // One shared listener for every tab, so selection logic lives only in selectTabView;
            // the view passed in decides which branch runs.
            val listener = OnClickListener {
                selectTabView(it, true, true)
                // 神策埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            mainLeftTabUser.setOnClickListener(listener)
            mainLeftTabCategory.setOnClickListener(listener)
            mainLeftTabService.setOnClickListener(listener)
            mainLeftTabRecommend.setOnClickListener(listener)
            mainLeftTabHomepage.setOnClickListener(listener)

            // The same listener is also given to the recommend tab's own click hook; if the view
            // it reports has the id img_main_bottom_recommend, selectTabView takes its
            // recommend-image branch instead of the tab branch.
            mainLeftTabRecommend.setRecommendClickListener(listener)
        }
    }

    private fun selectTabView(v: View, isRealClick: Boolean, needCallBack: Boolean = true) {
        val binding = this.binding ?: return

        val view = v as? OppoStoreBottomTabView
        // Holds the view id, not the tab index; the branch below compares it against the five tab
        // ids.
        val tabIndexValue = v.id
        if (tabIndexValue == binding.mainLeftTabHomepage.id
            || tabIndexValue == binding.mainLeftTabRecommend.id
            || tabIndexValue == binding.mainLeftTabCategory.id
            || tabIndexValue == binding.mainLeftTabService.id
            || tabIndexValue == binding.mainLeftTabUser.id
        ) {
            val tabIndex = view?.tabIndex ?: 0
            
            // The recommend tab clears and saves its recommend data every time it is chosen,
            // including a click on it while it is already selected.
            if (view?.tabIndex == 2) {
                view.clearRecommendData()
                view.saveRecommendIds()
            }
            // Clicking the tab that is already selected changes nothing, except on the homepage:
            // there the reselect callback fires only for a real click, with callbacks enabled,
            // when the bound bean says the page is scrolled to top.
            if (selectedTab?.id == v.id) {
                if (v.id == binding.mainLeftTabHomepage.id) {
                    if (view?.mBean?.isScrollToTop == true && isRealClick && needCallBack) {
                        tabReSelectListener?.invoke(tabIndex)
                    }
                }
            } else {
                selectedTab?.saveScrollToTop()
                // With no previous tab, the elvis gives true but the safe call does nothing;
                // otherwise setSelectedTab(false) runs only when updateSelection returns true.
                // Example: homepage selected, category clicked, so homepage saves its scroll state
                // and is deselected, selectedTab becomes category, the callback gets (1, true),
                // then category is marked selected.
                if (selectedTab?.updateSelection(false, true) ?: true) {
                    selectedTab?.setSelectedTab(false)
                }
                selectedTab = view
                // The callback fires before the new tab's visuals are updated, so a listener sees
                // selectedTab already pointing at the new tab.
                if (needCallBack) {
                    tabSelectListener?.invoke(tabIndex, isRealClick)
                }
                if (view?.updateSelection(true, true) ?: true) {
                    selectedTab?.setSelectedTab(true)
                }
            }
        } else if (tabIndexValue == com.oppo.store.main.R.id.img_main_bottom_recommend) {
            if (binding.mainLeftTabRecommend?.tabIndex == 2) {
                // The tab resolves the click: a jump URL opens a deeplink only when the context is
                // an Activity, a report bean sends the ad-click event, and then the recommend tab
                // itself is selected through the normal tab branch.
                binding.mainLeftTabRecommend?.handleRecommendClick(
                    callbackInvoke = { jumpUrl, bean ->
                        jumpUrl?.let { url ->
                            if (context is Activity) {
                                DeeplinkHelper.navigation(context as Activity, url)
                            }
                        }
                        bean?.let {
                            StatisticsUtil.sensorsStatistics(
                                "storeapp_ad_clk",
                                it
                            )
                        }
                        selectTabView(binding.mainLeftTabRecommend, isRealClick, true)
                    }
                )
            }
        }
    }

    private fun setNavigationBg(navigationBean: BottomNavigationBean) {
        binding?.apply {
            // Dark mode picks the dark color and icon fields; each color falls back to a config
            // value and then to the theme default when the bean's string cannot be parsed.
            val isDark = COUIDarkModeUtil.b(context)
            val bgColor: Int = if (isDark) {
                try {
                    Color.parseColor(navigationBean.bgDarkColor)
                } catch (e: Exception) {
                    val defFeedColor = MainTabConfigViewModel.getStringConfig(
                        "BOTTOM_NAVIGATION_BG_DARK_COLOR",
                        getDefaultBgColorHex(context)
                    )

                    Color.parseColor(defFeedColor)
                }
            } else {
                try {
                    Color.parseColor(navigationBean.bgColor)
                } catch (e: Exception) {
                    val defFeedColor = MainTabConfigViewModel.getStringConfig(
                        "BOTTOM_NAVIGATION_BG_COLOR",
                        getDefaultBgColorHex(context)
                    )
                    Color.parseColor(defFeedColor)
                }
            }

            tabBackground.setBackgroundColor(bgColor)

            // The window navigation bar takes the same color, but only from an Activity context
            // and not while the splash view is showing; the stable-layout flag is OR-ed in so
            // existing system UI flags are kept.
            if (context is Activity && 
                !SplashHelper.get().isShowSplashView) {
                (context as Activity).window.navigationBarColor = bgColor
                val decorView = (context as Activity).window.decorView
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }

            if (isDark) {
                // 深色模式：有设置 darkIcon 就显示，没设置就隐藏
                if (navigationBean.bgDarkIcon != null) {
                    imgLeftTabBg.visibility = View.VISIBLE
                    ImageLoader.load(
                        navigationBean.bgDarkIcon,
                        imgLeftTabBg
                    )
                } else {
                    imgLeftTabBg.visibility = View.GONE
                }
            } else {
                // 明亮模式：有设置 bgIcon 就显示，没设置就隐藏
                if (navigationBean.bgIcon != null) {
                    imgLeftTabBg.visibility = View.VISIBLE
                    ImageLoader.load(
                        navigationBean.bgIcon,
                        imgLeftTabBg
                    )
                } else {
                    imgLeftTabBg.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 根据insets.left和insets.right更新marginStart和marginEnd
     */
    private fun updateMarginsFromInsets() {
        // Layout params are only meaningful once the view is attached to a ViewGroup parent.
        if (parent !is ViewGroup) return

        val lp = layoutParams
        if (lp is ConstraintLayout.LayoutParams) {
            // 首次保存原始的margin值
            if (!marginsSaved) {
                originalMarginStart = lp.marginStart
                originalMarginEnd = lp.marginEnd
                marginsSaved = true
            }

            // 动态计算新的margin值：保存的原始值 + insets值
            val newMarginStart = originalMarginStart + insetRect.left
            val newMarginEnd = originalMarginEnd + insetRect.right

            // 只有当margin值真正变化时才更新，避免不必要的重新布局
            if (lp.marginStart != newMarginStart || lp.marginEnd != newMarginEnd) {
                lp.marginStart = newMarginStart
                lp.marginEnd = newMarginEnd
                // Reassigning layoutParams is what makes the parent lay out again with the new
                // margins.
                layoutParams = lp
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // margin 的更新统一在 onApplyWindowInsets 中处理
        super.onLayout(changed, left, top, right, bottom)
    }

    private fun getDefaultBgColorHex(context: Context): String {
        val colorInt = ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_evened)

        // Formats the full ARGB value as eight hex digits, so opaque white becomes "#FFFFFFFF", a
        // string Color.parseColor accepts as #AARRGGBB.
        return String.format("#%08X", colorInt)
    }

    override fun getSuggestedMinimumWidth(): Int {
        // 加上左右 inset 的宽度
        val width = super.getSuggestedMinimumWidth()
        // Example: a base minimum of 72 with insets 40 and 0 suggests 112, so the inset area stays
        // outside the tab content.
        return width + insetRect.left + insetRect.right
    }

    fun deselectAllTabs() {
        binding?.apply {
            if (OStoreScreenAdapterUtil.getScreenType(context) == 840) {
            }

            // Only calls setBigScreen(false) on each tab child of leftTabLayout; selectedTab and
            // every tab's selection state are left as they are.
            for (i in 0 until leftTabLayout.childCount) {
                val child = leftTabLayout.getChildAt(i)
                if (child is OppoStoreBottomTabView) {
                    child.setBigScreen(false)
                }
            }
        }
    }

    /**
     * 停止所有tab的动画
     */
    fun refreshAllTabs() {
        binding?.mainLeftTabHomepage?.stopAnimation() // 停止首页的动画
        binding?.mainLeftTabCategory?.stopAnimation()
        binding?.mainLeftTabRecommend?.stopAnimation()
        binding?.mainLeftTabService?.stopAnimation()
        binding?.mainLeftTabUser?.stopAnimation()
    }

    fun clearRecommendBadge() {
        // Index 2 is the recommend tab; the -1 id and empty strings reset its badge data through
        // the same updateRecommend path.
        val view = getTabViewAt(2) ?: return
        view.updateRecommend(-1, "", "", "")
    }

    fun updateRecommendTab(
        recommendId: Int, url: String?, jumpUrl: String?, redDotText: String?, reportBean: SensorsBean? = null
    ) {
        val view = getTabViewAt(2) ?: return
        view.updateRecommend(recommendId, url, redDotText, jumpUrl, reportBean)
    }

    fun updateHomeScrollTopIcon(isScrollTop: Boolean = false, isNeedAnimation: Boolean = true) {
        val view = getTabViewAt(0) ?: return
        view.setHomePageScrollTopIcon(isScrollTop)
    }

    /**
     * Indices outside 0 to 4 resolve to no view, so the call silently does nothing.
     */
    fun setTabBadgeText(index: Int, msg: String) {
        val view = getTabViewAt(index) ?: return
        view.updateRedDot(msg)
    }

    /**
     * 设置默认的角标文本
     */
    fun setDefaultBadgeTexts() {
        binding?.apply {
            mainLeftTabService.updateRedDot("99+")
            mainLeftTabRecommend.updateRedDot("欧粉节")
        }
    }

    fun updateNavigationBean(
        bean: BottomNavigationBean, isFromNetWork: Boolean = false, isForce: Boolean = false
    ) {
        // Without isForce, an equal bean is ignored and nothing is repainted; isForce rebinds even
        // the same bean.
        if (!isForce) {
            if (navigationBean == bean) return
            navigationBean = bean
        } else {
            navigationBean = bean
        }
        
        binding?.apply {
            setNavigationBg(bean)
            bean.tabBeans?.forEach { tabInfo ->
                when (tabInfo.tabIndex) {
                    0 -> {
                        // 将当前已点选的图标状态应用到新下发的 bean
                        mainLeftTabHomepage.mBean?.let { tabInfo.isScrollToTop = it.isScrollToTop }
                        mainLeftTabHomepage.bindTabBean(tabInfo, isFromNetWork = isFromNetWork)
                    }

                    1 -> {
                        mainLeftTabCategory.bindTabBean(tabInfo, isFromNetWork = isFromNetWork)
                    }

                    2 -> {
                        val mBean = mainLeftTabRecommend.mBean
                        // Keeps the recommend id, icon and jump URL already on the tab, since a
                        // new bean may not carry them.
                        if (mBean != null && mBean.tabIndex == 2) {
                            tabInfo.recommendId = mBean.recommendId
                            tabInfo.recommendIconUrl = mBean.recommendIconUrl
                            tabInfo.recommendJumpUrl = mBean.recommendJumpUrl
                        }
                        mainLeftTabRecommend.tabIndex = 2

                        mainLeftTabRecommend.bindTabBean(tabInfo, isFromNetWork = isFromNetWork)
                    }

                    3 -> {
                        mainLeftTabService.tabIndex = 3

                        mainLeftTabService.bindTabBean(tabInfo, isFromNetWork = isFromNetWork)
                    }

                    4 -> {
                        mainLeftTabUser.bindTabBean(tabInfo, isFromNetWork = isFromNetWork)
                    }
                }
            }
        }
    }

    /**
     * 刷新导航栏背景颜色
     */
    fun refreshNavigationBg() {
        // Does nothing until a bean has been stored by updateNavigationBean; useful after a
        // dark-mode change, since setNavigationBg reads the mode each time.
        navigationBean?.let { setNavigationBg(it) }
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val oLeft = insetRect.left
        val oRight = insetRect.right
        // A null result keeps the previous insets; margins and layout are recomputed only when the
        // left or right inset actually changes.
        updateDisplayCutoutArea(insets, this)?.let { insetRect = it }
        if (oLeft != insetRect.left || oRight != insetRect.right) {
            updateMarginsFromInsets()
            requestLayout()
        }
        return super.onApplyWindowInsets(insets)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 不可触摸时拦截所有触摸事件
        if (canTouch) {
            return super.dispatchTouchEvent(ev)
        }
        // Returning false means neither this view nor any tab receives the gesture; init sets
        // canTouch to true, so this path is taken only after a caller clears it.
        return false
    }


    fun setOnTabReSelectedListener(reSelectListener: (position: Int) -> Unit) {
        this.tabReSelectListener = reSelectListener
    }

    fun setOnTabSelectedListener(selectListener: (position: Int, isRealClick: Boolean) -> Unit) {
        this.tabSelectListener = selectListener
    }

    /**
     * 选中指定位置的Tab，并触发选中回调
     */
    fun setSelectTab(index: Int) {
        // A programmatic selection passes isRealClick false, so selecting the current homepage
        // never fires the reselect callback.
        getTabViewAt(index)?.let { view ->
            selectTabView(view, isRealClick = false, needCallBack = true)
        }
    }

    /**
     * 选中指定位置的Tab，但不触发回调（仅更新UI）
     */
    fun setSelectTabNoCallback(index: Int) {
        getTabViewAt(index)?.let { view ->
            selectTabView(view, isRealClick = false, needCallBack = false)
        }
    }

    /**
     * The single index-to-view mapping used by every index-based method; unknown indices yield
     * null.
     */
    fun getTabViewAt(index: Int): OppoStoreBottomTabView? {
        return when (index) {
            0 -> binding?.mainLeftTabHomepage
            1 -> binding?.mainLeftTabCategory
            2 -> binding?.mainLeftTabRecommend
            3 -> binding?.mainLeftTabService
            4 -> binding?.mainLeftTabUser
            else -> null
        }
    }
}
