package com.heytap.store.homemodule.adapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.homemodule.adapter.viewholder.HomeParallaxBannerHolder
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product_support.interfaces.INestedScrollListener

/**
 * 统一环境上下文: what HomeMainAdapter knows about its page (screen, tab, theme, listeners),
 * handed to every holder it creates. Fields are plain JVM fields, so holders read them either
 * as properties or through the getters below.
 */
class HomeEnvironment(
    @JvmField var isPad: Boolean,
    @JvmField var isLandscape: Boolean,
    @JvmField var lastLoadTime: Long,
    @JvmField var isAdapterPageVisible: Boolean,
    @JvmField var fm: FragmentManager,
    @JvmField var lifecycle: Lifecycle,
    @JvmField var tabName: String,
    @JvmField var omsId: String,
    @JvmField var tabType: Int,
    @JvmField var bottomTabPadding: Int,
    @JvmField var themeInfo: ThemeInfo?,
    @JvmField var recommendAction: String,
    @JvmField var tabPosition: Int,
    @JvmField var nestedScrollListener: INestedScrollListener?,//外层滚动监听
    @JvmField var pageChangeCallBack: HomeParallaxBannerHolder.PageChangeCallBack?,
    @JvmField var recyclerView: RecyclerView? = null,
    @JvmField var isBlackCardArea: Boolean = false,
    @JvmField var sceneReveal: String = ""
) {
    /** Whether the adapter's tab is the one on screen; HomeMainAdapter keeps it current. */
    @JvmField
    var isTabVisible: Boolean = false

    /** Set when the page is left; holders stop their timers and videos once it is set. */
    @JvmField
    var isExitFlag: Boolean = false

    /** Pad in landscape: cards lay out in more columns. */
    val isPadLandscape: Boolean
        get() = isPad && isLandscape

    /** Width of the screen in px; HomeMainAdapter refreshes it when the bottom padding changes. */
    @JvmField
    var screenWidth: Int = ContextGetterUtils.getApp().resources.displayMetrics.widthPixels

    fun isPad(): Boolean = isPad

    fun getTabName(): String = tabName

    fun getOmsId(): String = omsId

    fun isBlackCardArea(): Boolean = isBlackCardArea

    fun getBottomTabPadding(): Int = bottomTabPadding

    fun getThemeInfo(): ThemeInfo? = themeInfo

    fun getNestedScrollListener(): INestedScrollListener? = nestedScrollListener

    fun isAdapterPageVisible(): Boolean = isAdapterPageVisible

    fun setExitFlag(exit: Boolean) {
        isExitFlag = exit
    }

    fun isExitFlag(): Boolean = isExitFlag
}
