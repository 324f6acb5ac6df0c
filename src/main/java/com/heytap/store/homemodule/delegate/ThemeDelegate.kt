/*
 * Decides whether a home sub-page uses the second-level navigation style, and reports scroll
 * positions for top-bar updates. initArguments reads the default navigate mode and column color.
 * applyThemeForData takes navigateStyle from the first module in the list, saves the result in the
 * shared FragmentThemeState, then calls applyTopBarChanges, which forwards a scroll value to
 * scrollListener. isSecondNavigateStyle prefers navigateStyle over navigateMode, and the
 * themeState getter recomputes its flags on the same state object each time it is read.
 */
package com.heytap.store.homemodule.delegate

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.homemodule.HomeSubFragment
import com.heytap.store.homemodule.config.HomeConfigUtil
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.utils.getAdjustedScrollOffset
import com.heytap.store.homeservice.FragmentThemeState
import com.heytap.store.platform.tools.LogUtils

class ThemeDelegate(
    delegateEnv: DelegateEnv,
) : IHomeSubFragmentDelegate(delegateEnv) {

    private val logTag = "ThemeDelegate"

    /** 当前主题信息 */
    var themeInfo: ThemeInfo = ThemeInfo()

    /** 主题状态 */
    private var themeStateValue = FragmentThemeState()

    /** 导航模式 */
    private var navigateMode: Int = 1

    /** 栏目颜色 */
    private var columnColor: String = ""

    /** 导航样式 */
    var navigateStyle: Int? = null

    /** 判断是否是小屏设备 */
    var isSmallScreen: Boolean = false

    /** 滚动位置回调 */
    var scrollListener: ((scrollY: Int, fromRefresh: Boolean) -> Unit)? = null

    /**
     * Returns the stored state object as it is, without the recomputation that the themeState
     * getter performs.
     */
    val fragmentThemeState: FragmentThemeState
        get() = themeStateValue

    override fun initArguments(args: Bundle) {
        // Falls back to 1 when the key is absent, so only an explicit 2 selects the second-level
        // mode in isSecondNavigateStyle.
        navigateMode = args.getInt("navigate_style", 1)
        columnColor = args.getString("column_color", "")
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    /**
     * 根据首个模块数据确定导航样式，并应用到TopBar
     */
    fun applyThemeForData(
        context: Context?,
        fragment: HomeSubFragment,
        rv: RecyclerView?,
        list: List<HomeDataBean>? = null
    ) {
        if (context == null) return
        // Cleared first so that a style from earlier data is not reused; with a null or empty list
        // it stays null and isSecondNavigateStyle uses navigateMode.
        navigateStyle = null
        list?.getOrNull(0)?.let { item ->
            val isTab = item.modelCode == 828
            // Only a first module with modelCode 826 checks the screen size; any other code resets
            // isSmallScreen to false.
            isSmallScreen = if (item.modelCode == 826){
                OStoreScreenAdapterUtil.isSmallScreen(fragment.requireActivity())
            } else{
                false
            }
            if (isTab) {
                item.details?.getOrNull(0)?.let { firstDetail ->
                    firstDetail.navigateStyle?.let {
                        navigateStyle = it
                    }
                }
            }
            // On a small screen this overrides the tab result. The detail at the current banner
            // position is used if its id matches the recorded banner id, otherwise the first
            // detail is used, and either one may set navigateStyle to null.
            if (isSmallScreen){
                val currentIndex = management?.recycleDelegate?.bannerPosition ?: 0
                val currentBannerId = management?.recycleDelegate?.bannerId
                val currentDetail = item.details?.getOrNull(currentIndex)
                if (currentDetail != null && currentDetail.id == currentBannerId?.toLong()){
                    navigateStyle = currentDetail.navigateStyle
                }else{
                    item.details?.getOrNull(0)?.let { firstDetail ->
                        navigateStyle = firstDetail.navigateStyle
                    }
                }
            }
        }
        themeStateValue.isEnabled = isSecondNavigateStyle()
        // Passes the stored tabIndex as scrollY, so the listener gets that value instead of a
        // measured RecyclerView offset.
        applyTopBarChanges(fragment, rv, true, themeStateValue.tabIndex)
    }

    /**
     * 应用主题到TopBar和背景
     * @param fragment HomeSubFragment
     * @param rv RecyclerView?
     * @param fromRefresh Boolean
     * @param scrollY Int?
     */
    fun applyTopBarChanges(
        fragment: HomeSubFragment,
        rv: RecyclerView?,
        fromRefresh: Boolean,
        scrollY: Int? = null
    ) {
        // 从刷新触发时，检查Fragment是否已恢复
        if (fromRefresh && !fragment.isResumed) {
            // Only refresh-driven calls are dropped while the fragment is not resumed; calls with
            // fromRefresh false always reach dispatchScrollPosition.
            LogUtils.log(logTag, "applyTopBarChangesIfNeeded cancel, name = ${env.tabTitle}")
            return
        }

        dispatchScrollPosition(rv, scrollY)
    }

    private fun dispatchScrollPosition(
        rv: RecyclerView?,
        scrollY: Int? = null
    ) {
        // Measures only when no scrollY is given: the adjusted RecyclerView offset is negated and
        // the refresh header's scrollY is added, so an offset of 120 and a header of 30 give -90.
        if (scrollY == null && rv != null) {
            val marginValue = management?.recycleDelegate?.topMargin ?: 0
            val scroll = -getAdjustedScrollOffset(rv, marginValue) +
                    (management?.refreshAndBackgroundDelegate?.refreshHeader?.scrollY ?: 0)
            scrollListener?.invoke(scroll, true)
        } else {
            // With a null rv and no scrollY this falls back to the stored tabIndex; both branches
            // report fromRefresh as true.
            scrollListener?.invoke(scrollY ?: themeStateValue.tabIndex, true)
        }
    }

    fun hasThemeColor(): Boolean {
        return env.isFullScreenMode || columnColor.isNotEmpty()
    }

    /**
     * 动态计算是否为二级导航样式（每次不使用缓存）
     * @return true: 二级导航
     */
    fun isSecondNavigateStyle(): Boolean {
        // Example: navigateStyle 2 with the carousel enabled gives true, while navigateStyle 2
        // with the carousel disabled is ignored and navigateMode == 2 decides.
        return if (navigateStyle != null && env.isCarouselEnabled) {
            // 优先级1: navigateStyle (2=二级导航)
            navigateStyle == 2
        } else {
            // 优先级2: navigateMode (2=二级导航)
            navigateMode == 2
        }
    }

    var themeState: FragmentThemeState
        get() {
            val result = themeStateValue
            // 动态获取是否为二级导航（每次实时计算）
            val isTwoNavMode = isSecondNavigateStyle()
            val hasWebFragment = management?.refreshAndBackgroundDelegate?.hasWebThemePic() ?: false
            // The threshold is 40dp in pixels when pinned and 0 otherwise, so while unpinned
            // isRefreshing is true for any non-negative tabIndex whenever the carousel is enabled.
            val maxTabIndex = (HomeConfigUtil.dp2px(40))
            val tabIndex = if (result.isPinned) maxTabIndex else 0

            // Changes the shared state object in place, so readers of fragmentThemeState see these
            // updated flags too.
            result.apply {
                isEnabled = isTwoNavMode
                isSearching = hasWebFragment
                isRefreshing = result.tabIndex >= tabIndex && env.isCarouselEnabled
            }
            return themeStateValue
        }
        set(value) {
            themeStateValue = value
        }
}
