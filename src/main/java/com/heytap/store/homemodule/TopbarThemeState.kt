package com.heytap.store.homemodule

import androidx.fragment.app.Fragment
import com.heytap.store.homemodule.data.HomeTabItemBean

/**
 * 顶部Bar状态
 *
 * Shared by the home root page and its tab pages: a tab page reports its key, theme and scroll,
 * and the root page, which owns the top bar, takes the scroll and icon callbacks of its children.
 * Every member other than applyTabNewData has a default, so each side overrides what it handles.
 */
interface TopbarThemeState {

    /**
     * 每个状态的唯一key
     */
    fun getThemeKey(): String = ""

    /**
     * 设置顶部工具栏视觉
     */
    fun applyLightIcon(useLightIcon: Boolean) {}

    /**
     * 更新滚动范围
     */
    fun getScrollRange(): Int = 0

    /**
     * app bar 滚动变化时更新视觉
     */
    fun onScrollDelta(dy: Float) {}

    /**
     * 应用当前状态
     */
    fun applyTabNewData(bean: HomeTabItemBean?, refreshCallBack : ((Boolean) -> Unit)? = null)

    /**
     * Optional hook; the default does nothing, so a state overrides it only if it reacts to scroll
     * position.
     */
    fun onScrolled(fragment: Fragment, scrollY: Int, forceRefresh: Boolean) {}

    /**
     * Percent changes of the page's scroll; the default ignores them.
     */
    fun onPercentChanged(fragment: Fragment, percent: Float) {}

    /**
     * Key the root page matches tab theme data by; the theme key unless a page says otherwise.
     */
    fun getPageKey(): String = getThemeKey()

    /** Whether the page's two-level content is pulled open. */
    fun isChildExpanded(): Boolean = false

    /** Whether the page handles the back press itself. */
    fun consumeBackPress(): Boolean = false

    /** Root side: a child page's scroll reached [percent] of its top bar range. */
    fun onChildScrollPercent(fragment: Fragment, percent: Float) {}

    /** Root side: a child page scrolled vertically to [scrollY]. */
    fun onChildScrollVertically(fragment: Fragment, scrollY: Int, forceRefresh: Boolean) {}

    /** Root side: a child page scrolled by [dy]. */
    fun onChildScrolled(dy: Float) {}

    /** Root side: a child page asks for light (true) or dark status bar and top bar icons. */
    fun updateIconTheme(useLightIcon: Boolean) {}

    /** Root side: height of the top bar the child pages lie under. */
    fun getTopBarHeight(): Int = 0
}
