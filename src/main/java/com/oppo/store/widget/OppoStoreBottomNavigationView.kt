/*
 * A five-tab bottom navigation bar that sends user clicks and programmatic selections through one
 * selection routine, tracks the selected tab and reports changes to the registered callbacks.
 * Configuration beans arrive through updateNavigationBean. It skips duplicate beans, paints the
 * bar background and the window navigation bar, and rebinds each tab by its index, carrying over
 * the home scroll-to-top state and the recommend pop-up data. The tab indices set in init, the
 * cases in getTabView and the tabIndex switch in updateNavigationBean must agree. Touches are
 * dropped while canTouch is false.
 */
package com.oppo.store.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.bean.BottomNavigationBean
import com.oppo.store.config.MainTabConfigViewModel
import com.oppo.store.main.R
import com.oppo.store.main.databinding.MainBottomNavigationLayoutBinding

/**
 * JvmOverloads lets layout inflation call the two-argument constructor, with defStyleAttr
 * defaulting to 0.
 */
class OppoStoreBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = MainBottomNavigationLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until the first selection, so the first call to selectTabInternal always takes the
     * different-tab branch.
     */
    private var selectedTab: OppoStoreBottomTabView? = null
    private var tabIndexCache: Int = 0
    /**
     * The last bean applied; updateNavigationBean compares against it to skip duplicates, and
     * refreshNavigationBg repaints from it.
     */
    private var navigationBean: BottomNavigationBean? = null

    // 定义回调监听
    private var tabSelectedListener: ((Int, Boolean) -> Unit)? = null
    private var tabReSelectedListener: ((Int) -> Unit)? = null
    /**
     * Read by dispatchTouchEvent; it is set true only at the end of init, so callers can set it
     * false to freeze the whole bar.
     */
    var canTouch: Boolean = false

    init {
        setBackgroundColor(Color.TRANSPARENT)
        // 初始化各Tab的索引
        binding.mainBottomTabService.apply {
            // These indices are the keys used by getTabView, setTabMessage and the bean's tabIndex
            // switch: 0 home, 1 category, 2 recommend, 3 service, 4 user.
            tabIndex = 3
        }
        binding.mainBottomTabRecommend.apply {
            tabIndex = 2
        }
        binding.mainBottomTabHomepage.apply {
            tabIndex = 0
        }
        binding.mainBottomTabUser.apply {
            tabIndex = 4
        }
        binding.mainBottomTabCategory.apply {
            tabIndex = 1
        }

        // 使用 DisplayUtil 设置动态间距，适配大屏
        adjustMargins()

        // 绑定Tab点击事件
        bindTabClickListeners()
        // Touches are enabled only after margins and listeners are in place.
        canTouch = true
    }

    /**
     * 绑定所有Tab点击事件
     */
    private fun bindTabClickListeners() {
        // One shared listener for every tab, so user clicks always count as real clicks that fire
        // callbacks.
        val clickListener = OnClickListener { view ->
            selectTabInternal(view, true, true)
        }

        // 绑定基础tab点击事件
        binding.mainBottomTabUser.setOnClickListener(clickListener)
        binding.mainBottomTabCategory.setOnClickListener(clickListener)
        binding.mainBottomTabService.setOnClickListener(clickListener)
        binding.mainBottomTabRecommend.setOnClickListener(clickListener)
        binding.mainBottomTabHomepage.setOnClickListener(clickListener)
        // 绑定特殊样式点击事件（推荐tab）
        binding.mainBottomTabRecommend.setRecommendClickListener(clickListener)
    }

    /**
     * 方法：响应底部导航栏的点击事件
     */
    private fun selectTabInternal(view: View, isRealClick: Boolean, needCallBack: Boolean) {
        binding.let {
            when {
                // Any of the five tab ids lands here; a view id that matches neither branch is
                // ignored.
                view.id == it.mainBottomTabService.id || view.id == it.mainBottomTabHomepage.id
                        || view.id == it.mainBottomTabCategory.id || view.id == it.mainBottomTabRecommend.id || view.id == it.mainBottomTabUser.id -> {
                    val tabView = view as? OppoStoreBottomTabView
                    // A view that is not an OppoStoreBottomTabView falls back to index 0 and a
                    // null tabView.
                    val tabIndex = tabView?.tabIndex ?: 0

                    // 如果点击的是推荐tab，清除推荐数据并保存状态, 推荐tab点击清除浮窗数据
                    if (tabView?.tabIndex == 2) {
                        tabView.clearRecommendData()
                        tabView.saveRecommendIds()
                    }

                    // Reselecting only reports for the home tab, and only when its bean has
                    // isScrollToTop set and the call is a real click that wants callbacks, so
                    // setSelectTab never fires the reselect listener.
                    if (selectedTab?.id == view.id) {
                        // 如果点击的是当前选中的tab, 且是首页
                        if (view.id == it.mainBottomTabHomepage.id && tabView?.mBean?.isScrollToTop == true) {
                            // 如果点击的是当前选中的tab，执行重选回调
                            if (isRealClick && needCallBack) {
                                tabReSelectedListener?.invoke(tabIndex)
                            }
                        }
                    } else {
                        // 点击的是不同的tab，取消之前tab的选中状态
                        selectedTab?.saveScrollToTop()
                        // The old tab is only marked unselected when updateSelection returns true.
                        if (selectedTab?.updateSelection(false, true) == true) {
                            selectedTab?.setSelectedTab(false)
                        }
                        // selectedTab is switched before the listener runs, so a callback that
                        // calls setSelectTab for the same index takes the reselect branch and does
                        // not loop.
                        selectedTab = tabView
                        if (needCallBack) {
                            tabSelectedListener?.invoke(tabIndex, isRealClick)
                        }
                        // The new tab's selected look is applied after the callback, and only when
                        // updateSelection returns true.
                        if (tabView?.updateSelection(true, true) == true) {
                            selectedTab?.setSelectedTab(true)
                        }
                    }
                }
                // Clicks on the recommend pop-up image navigate and report, then select the
                // recommend tab.
                view.id == R.id.img_main_bottom_recommend -> {
                    // 如果点击的是推荐区中间的浮窗点击,启动activity
                    if (it.mainBottomTabRecommend.tabIndex == 2) {
                        it.mainBottomTabRecommend.handleRecommendClick { link, sensorsBean ->
                            if (link != null && context != null && context is Activity) {
                                DeeplinkHelper.navigation(context as Activity, link)
                            }
                            if (sensorsBean != null) {
                                StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
                            }
                            // This recursive call uses the recommend tab view itself, so it enters
                            // the first branch and selects the tab with callbacks on.
                            selectTabInternal(it.mainBottomTabRecommend, isRealClick, true)
                        }
                    }
                }
            }

        }
    }

    /**
     * 方法：设置底部导航背景
     */
    private fun setNavigationBg(bean: BottomNavigationBean) {
        binding.let { it ->
            val isDarkMode = COUIDarkModeUtil.b(context)
            // The dark or light bean color is used when it parses; otherwise a config string is
            // parsed, and that string defaults to the resource color.
            val backgroundColor = if (isDarkMode) {
                try {
                    Color.parseColor(bean.bgDarkColor)
                } catch (e: Exception) {
                    // 从配置获取暗色默认背景色，取不到则使用本地默认值
                    val defaultDarkHex = MainTabConfigViewModel.getStringConfig(
                        "BOTTOM_NAVIGATION_BG_DARK_COLOR",
                        getDefaultBgColorHex(context)
                    )
                    // Example: if bgDarkColor is null or malformed, parseColor throws and the
                    // BOTTOM_NAVIGATION_BG_DARK_COLOR config value is parsed instead.
                    Color.parseColor(defaultDarkHex)
                }
            } else {
                try {
                    Color.parseColor(bean.bgColor)
                } catch (e: Exception) {
                    // 从配置获取默认背景色，取不到则使用本地默认值
                    val defaultHex = MainTabConfigViewModel.getStringConfig(
                        "BOTTOM_NAVIGATION_BG_COLOR",
                        getDefaultBgColorHex(context)
                    )
                    Color.parseColor(defaultHex)
                }
            }
            // The same color goes to the bar background and, below, to the window navigation bar,
            // so the two match.
            it.bottomTabBg.setBackgroundColor(backgroundColor)
            // 设置导航栏颜色
            if (context != null && context is Activity && !SplashHelper.get().isShowSplashView) {
                // The window is left alone while the splash view is showing.
                val context = context as Activity
                context.window.navigationBarColor = backgroundColor
                var systemUiVisibility = context.window.decorView.systemUiVisibility
                // The stable-layout flag is ORed in, so flags that are already set are kept.
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                context.window.decorView.systemUiVisibility = systemUiVisibility
            }
            // 普通状态和暗黑模式下，背景icon不同
            if (isDarkMode) {
                // The background image is shown only when the icon for the current mode is
                // non-null; otherwise it is hidden, so an old image does not persist.
                if (bean.bgDarkIcon != null) {
                    it.imgBottomTabBg.visibility = VISIBLE
                    ImageLoader.loadImage(bean.bgDarkIcon, it.imgBottomTabBg)
                } else {
                    it.imgBottomTabBg.visibility = GONE
                }
            } else {
                if (bean.bgIcon != null) {
                    it.imgBottomTabBg.visibility = VISIBLE
                    ImageLoader.loadImage(bean.bgIcon, it.imgBottomTabBg)
                } else {
                    it.imgBottomTabBg.visibility = GONE
                }
            }

        }
    }

    /**
     * 从资源获取默认背景色的16进制表示（含透明度前缀）
     * 说明：通过 ContextCompat.getColor 获取 ARGB int，再格式化为 "#AARRGGBB"。
     */
    private fun getDefaultBgColorHex(context: Context): String {
        val argb = ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_evened)
        // %08X prints the int as eight uppercase hex digits, including alpha; for example,
        // 0xFFF5F5F5 becomes "#FFF5F5F5", which Color.parseColor accepts.
        return String.format("#%08X", argb)
    }

    /**
     * 按照屏幕尺寸设置底部Tab容器的左右间距
     * 说明：通过 DisplayUtil.dip2px 将 dp 转换为 px，设置到 ConstraintLayout 的 MarginStart/MarginEnd。
     */
    public fun adjustMargins() {
        binding.let { it ->
            // 大屏模式下，调整左右间距
            val screenType = OStoreScreenAdapterUtil.getScreenType(context)
            // Only the screen types 840 and 600 count as big screens.
            val isBigScreen = screenType == 840 || screenType == 600
            // 使用 ConstraintLayout 的 LayoutParams 设置 Margin
            val oldParams = it.llMainBottomTab.layoutParams as? LayoutParams
            // Big screens get 48dp side margins and the rest get 16dp, converted to px.
            oldParams?.marginStart = DisplayUtil.dip2px(if (isBigScreen) 48f else 16f)
            oldParams?.marginEnd = DisplayUtil.dip2px(if (isBigScreen) 48f else 16f)
            // 将更新后的 LayoutParams 重新设置到容器
            it.llMainBottomTab.layoutParams = oldParams
            // Each child that is an OppoStoreBottomTabView is told the same big-screen flag; any
            // other child is skipped.
            for (i in 0 until it.llMainBottomTab.childCount) {
                val tabView = it.llMainBottomTab.getChildAt(i) as? OppoStoreBottomTabView
                tabView?.setBigScreen(isBigScreen)
            }

        }
    }

    /**
     * 将所有tab动画停掉
     */
    fun resetAllTabs() {
        binding.let { it ->
            it.mainBottomTabHomepage.stopAnimation()
            it.mainBottomTabCategory.stopAnimation()
            it.mainBottomTabRecommend.stopAnimation()
            it.mainBottomTabService.stopAnimation()
            it.mainBottomTabUser.stopAnimation()
        }
    }

    /**
     * 隐藏O+浮窗上的未选中角标&动图
     */
    fun hideRedDot() {
        binding.mainBottomTabRecommend.let { tabView ->
            tabView.let {
                // Visibility -1 with empty strings is passed to reset the recommend tab's pop-up.
                it.updateRecommend(-1, "", "", "")
            }
        }
    }

    /**
     * 设置推荐tab上的图标、跳转地址、角标文字及上报数据
     */
    fun showTabIcon(newVisibility: Int, url: String?, jumpUrl: String?, redDotText: String?, reportBean: SensorsBean? = null) {
        binding.mainBottomTabRecommend.let { pop ->
            pop.updateRecommend(newVisibility, url, redDotText, jumpUrl, iconReportDataBean = reportBean)
        }
    }

    /**
     * 更新首页Tab滑动图标
     */
    fun setHomeScrollTopIcon(isScrollTop: Boolean = false, isNeedAnimation: Boolean = true) {
        binding.mainBottomTabHomepage.let {
            it.setHomePageScrollTopIcon(showHomeScrollTop = isScrollTop)
        }
    }

    /**
     * Tab上的红点&动图提示
     */
    fun setTabMessage(index: Int, msg: String) {
        // An index outside 0 to 4 yields null, so the message is dropped.
        val messageTabView: OppoStoreBottomTabView? = getTabView(index)
        messageTabView?.updateRedDot(msg)
    }

    fun setDefaultMessages() {
        binding.mainBottomTabService.updateRedDot("99+")
        binding.mainBottomTabRecommend.updateRedDot("欧粉节")
    }

    /**
     * 更新底部导航栏数据
     *
     * @param bean 底部导航栏数据
     * @param isFromNetWork 是否来自网络请求
     * @param forceUpdate 是否强制更新（忽略相等性判断）
     */
    fun updateNavigationBean(bean: BottomNavigationBean, isFromNetWork: Boolean = false, forceUpdate: Boolean = false) {
        // 当非强制更新时进行相等性去重；强制更新时直接写入缓存
        if (!forceUpdate) {
            // Deduplication relies on the bean's equality; an equal bean returns before any
            // background or tab is redrawn.
            if (navigationBean != bean) {
                navigationBean = bean
            } else {
                return
            }
        } else {
            // A forced update always repaints, even when the bean equals the cached one.
            navigationBean = bean
        }
        binding.let {
            // 底部导航栏背景
            setNavigationBg(bean)

            // 更新底部导航栏Tab
            bean.tabBeans?.forEach { tab ->
                when (tab.tabIndex) {
                    // Only tab indices 0 to 4 are bound; entries with other indices are skipped.
                    0 -> {
                        // 更新首页Tab时保留滑动图标状态
                        it.mainBottomTabHomepage.mBean?.let { oldBean ->
                            tab.isScrollToTop = oldBean.isScrollToTop
                        }
                        it.mainBottomTabHomepage.bindTabBean(tab, isFromNetWork = isFromNetWork)
                    }
                    1 -> it.mainBottomTabCategory.bindTabBean(tab, isFromNetWork = isFromNetWork)
                    // Pop-up id, icon and jump URL are copied from the tab's current bean when
                    // that bean has index 2, so a config refresh does not wipe a pop-up that is
                    // already shown.
                    2 -> {
                        // 更新【推荐】Tab时保存推荐浮窗数据
                        it.mainBottomTabRecommend.mBean?.let { bean ->
                            if (bean.tabIndex == 2) {
                                // 将当前浮窗数据保存到新的tab中，防止更新的时候替换掉之前的数据
                                tab.recommendId = bean.recommendId
                                tab.recommendIconUrl = bean.recommendIconUrl
                                tab.recommendJumpUrl = bean.recommendJumpUrl
                            }

                        }
                        // The index is set again before binding, so the tab's index stays 2
                        // whatever bindTabBean does with it.
                        it.mainBottomTabRecommend.tabIndex = 2
                        it.mainBottomTabRecommend.bindTabBean(tab, isFromNetWork = isFromNetWork)
                    }
                    3 -> {
                        it.mainBottomTabService.tabIndex = 3
                        it.mainBottomTabService.bindTabBean(tab, isFromNetWork = isFromNetWork)
                    }
                    4 -> it.mainBottomTabUser.bindTabBean(tab, isFromNetWork = isFromNetWork)
                }
            }
        }

    }

    /**
     * 刷新底部导航背景（例如主题变化时）
     */
    fun refreshNavigationBg() {
        // This does nothing until a bean has been applied through updateNavigationBean.
        navigationBean?.let { setNavigationBg(it) }
    }

    /**
     * 不可点击时拦截触摸事件
     */
    public override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false means neither this view nor any tab receives the gesture.
        return if (canTouch) {
            super.dispatchTouchEvent(ev)
        } else {
            // 拦截事件
            false
        }
    }


    fun setOnTabReSelectedListener(reSelectListener: (Int) -> Unit) {
        this.tabReSelectedListener = reSelectListener
    }

    /**
     * 设置Tab选中回调
     */
    fun setOnTabSelectedListener(selectListener: (Int, Boolean) -> Unit) {
        this.tabSelectedListener = selectListener
    }

    /**
     * 选中Tab：非真实点击，触发选中回调
     */
    fun setSelectTab(index: Int) {
        // A programmatic selection counts as a non-real click, so the selected listener gets false
        // and the reselect listener never fires.
        val view = getTabView(index) ?: return
        selectTabInternal(view, false, true)
    }

    /**
     * 静默选中：不触发回调
     */
    fun setSelectTabNoCallback(index: Int) {
        val view = getTabView(index) ?: return
        // The selection state and visuals update, but neither listener is invoked.
        selectTabInternal(view, false, false)
    }

    /**
     * 方法：获取底部的tab
     */
    fun getTabView(index: Int): OppoStoreBottomTabView? {
        return binding.let {
            when (index) {
                // This mapping must match the tabIndex values set in init.
                0 -> it.mainBottomTabHomepage
                1 -> it.mainBottomTabCategory
                2 -> it.mainBottomTabRecommend
                3 -> it.mainBottomTabService
                4 -> it.mainBottomTabUser
                else -> null
            }
        }
    }
}
