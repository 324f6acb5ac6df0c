package com.heytap.store.homemodule

import androidx.fragment.app.Fragment
import com.heytap.store.homemodule.data.HomeTabItemBean

/**
 * 顶部Bar状态
 */
interface TopbarThemeState {

    /**
     * 每个状态的唯一key
     */
    fun getThemeKey(): String

    /**
     * 设置顶部工具栏视觉
     */
    fun applyLightIcon(useLightIcon: Boolean)

    /**
     * 更新滚动范围
     */
    fun getScrollRange(): Int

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
     * Has no default, so every state must handle percent changes.
     */
    fun onPercentChanged(fragment: Fragment, percent: Float)

}
