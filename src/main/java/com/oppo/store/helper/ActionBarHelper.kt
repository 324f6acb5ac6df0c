/*
 * Drives the home page top bar. bindEntity wires the toolbar binding to the message, search and
 * cart sub-helpers and reads the scroll threshold. After that, scroll and tab events set the
 * toolbar alpha, the status-bar icon mode and the sub-helper styling. onScrollChanged fades the
 * toolbar and calls updateBarStyle, which compares the new offset with the previous one kept in
 * childScrollRecord, so the record is updated only after styling. Until bindEntity runs, the
 * binding and sub-helpers are null and most calls do nothing.
 */
package com.oppo.store.helper

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.view.BaseActionBar
import com.heytap.store.homeservice.IFragmentAction
import com.heytap.store.homeservice.IThemeProvider
import com.oppo.store.base.R
import com.oppo.store.data.MainActionBarEntity

/**
 * @Description: 首页顶部ActionBar辅助类
 * 该类负责处理首页顶部ActionBar的相关逻辑，包括消息相关视图、购物车数量视图、搜索相关视图、滚动变化时的样式更新等功能
 */
class ActionBarHelper(
    private val context: Context,
    private val actionBarView: BaseActionBar
) {
    var actionBarEntity: MainActionBarEntity? = null
    /**
     * Scroll distance in pixels, read from a dimension resource in bindEntity and 0 before that.
     * It scales the alpha fade and marks the -scrollThreshold line where the bar style switches.
     */
    private var scrollThreshold = 0f
    private var messageViewHelper: MessageViewHelper? = null
    private var searchViewHelper: SearchViewHelper? = null
    private var cartCountViewHelper: CartCountViewHelper? = null
    private var binding: PfCoreBaseToolBarLayoutBinding? = null

    private val childScrollRecord = ChildScrollRecord()

    /**
     * @Description:更新状态栏样式
     * @param canChangeAlpha 是否可以改变透明度
     * @param scrollInSameFragments 是否在相同的fragment中滚动
     * @param scrollY 滚动偏移量
     * @param themeProviderFragment 主题提供者fragment
     */
    private fun updateBarStyle(
        canChangeAlpha: Boolean,
        scrollInSameFragments: Boolean,
        scrollY: Int,
        themeProviderFragment: Fragment?
    ) {
        val isDefaultLight = COUIDarkModeUtil.b(context)
        // Within the same fragment pair the style changes only when the offset crosses
        // -scrollThreshold. With a threshold of 100, going from -50 to -150 applies the default
        // style, and going back from -150 to -50 applies the sub fragment's theme. Going from -120
        // to -150 changes nothing, and neither does any event when canChangeAlpha is false.
        if (scrollInSameFragments) {
            if (canChangeAlpha) {
                if (childScrollRecord.scrollY.toFloat() >= -scrollThreshold && scrollY < -scrollThreshold) {
                    applyStatusBarStyle(isDefaultLight, false)
                } else if (childScrollRecord.scrollY.toFloat() <= -scrollThreshold && scrollY > -scrollThreshold) {
                    applyStatusBarStyle(shouldUseLightStyle(themeProviderFragment), false)
                }
            }
        } else {
            // After a switch of fragments there is no previous offset to compare, so the style is
            // chosen from the current offset alone. A sub fragment that cannot fade gets the
            // default style and a fully opaque bar.
            if (canChangeAlpha) {
                if (scrollY < -scrollThreshold) {
                    applyStatusBarStyle(isDefaultLight, false)
                } else {
                    applyStatusBarStyle(shouldUseLightStyle(themeProviderFragment), false)
                }
            } else {
                applyStatusBarStyle(isDefaultLight, true)
            }
        }
    }

    /**
     * @Description: 应用状态栏样式
     * @param isDefaultLight 是否默认为浅色样式
     * @param resetAlpha 是否重置透明度
     */
    private fun applyStatusBarStyle(isDefaultLight: Boolean, resetAlpha: Boolean) {
        // The context must be an Activity or the cast throws. The status-bar flag is the inverse
        // of isDefaultLight, while the message and search views receive the value unchanged.
        SystemUiHelper.setStatusBarDarkMode(!isDefaultLight, context as Activity)
        messageViewHelper?.setLightStyle(isDefaultLight)
        searchViewHelper?.updateSearchStyle(isDefaultLight)
        if (resetAlpha) {
            binding?.baseToolbarLayout?.alpha = 1f
        }
    }

    /**
     * @Description: 判断是否应该使用浅色样式
     * @param subFragment 子fragment
     * @return 是否应该使用浅色样式
     */
    private fun shouldUseLightStyle(subFragment: Fragment?): Boolean {
        // Returns the sub fragment's isDarkTheme when it implements IThemeProvider, and false
        // otherwise, including for null.
        return if (subFragment is IThemeProvider) subFragment.isDarkTheme else false
    }

    /**
     * @Description: 初始化相关视图
     */
    private fun resetToolbarViews() {
        binding?.apply {
            idMainTitle.visibility = View.GONE
            if (!actionBarEntity?.title.isNullOrEmpty()) {
                tb.title = actionBarEntity?.title
            }
            tb.visibility = View.GONE
            tb.setBackgroundColor(Color.TRANSPARENT)
            root.setBackgroundColor(Color.TRANSPARENT)
            baseToolbarLayout.setBackgroundColor(Color.TRANSPARENT)
        }

        actionBarEntity?.toolBarHeightCallback?.invoke(binding?.tb?.measuredHeight ?: 0)
        binding?.apply {
            mainSearchLayout.visibility = View.VISIBLE
            bottomLine.visibility = View.GONE
        }
        actionBarEntity?.toolBarInitedCallback?.invoke()
    }

    /**
     * @Description: 设置工具栏是否透明
     * @param isTransparent 是否透明
     */
    private fun setToolbarTransparent(isTransparent: Boolean) {
        binding?.apply {
            root ?: return
            baseToolbarLayout ?: return
            root.setBackgroundColor(
                if (isTransparent) Color.TRANSPARENT else context.resources.getColor(
                    R.color.base_appbar_background
                )
            )
            baseToolbarLayout.setBackgroundColor(
                if (isTransparent) Color.TRANSPARENT else context.resources.getColor(
                    R.color.base_appbar_background
                )
            )
        }
    }

    /**
     * @Description: 设置基础工具栏的可见性
     * @param index 索引，为0时隐藏工具栏
     */
    fun setBaseToolbarVisibility(index: Int) {
        // INVISIBLE rather than GONE, so index 0 hides the toolbar layout while keeping its space.
        binding?.baseToolbarLayout?.visibility =
            if (index == 0) View.INVISIBLE else View.VISIBLE
    }

    /**
     * @Description: 设置搜索图标
     * @param urls 搜索图标的URL列表
     */
    fun setSearchIcons(urls: List<IconDetailsForms>?) {
        searchViewHelper?.initHotList(urls)
    }

    /**
     * @Description: 是否在快速搜索状态
     * @return 是否在快速搜索状态
     */
    fun isQuickSearchShowing(): Boolean {
        return searchViewHelper?.hasNoHotWords() ?: false
    }

    /**
     * @Description: 滚动变化时的处理逻辑
     * @param parentFragment 父fragment
     * @param subFragment 子fragment
     * @param tY 滚动偏移量
     * @param isHomeTab 是否为首页tab
     */
    fun onScrollChanged(
        parentFragment: Fragment?, subFragment: Fragment?, tY: Int, isHomeTab: Boolean
    ) {
        // Outside the home tab the toolbar is kept opaque and no status-bar style is applied, but
        // the record below is still updated.
        if (!isHomeTab) {
            binding?.baseToolbarLayout?.alpha = 1f
        } else {
            val inSameFragment = childScrollRecord.isSameFragments(parentFragment, subFragment)
            val canChangeAlpha = subFragment is IFragmentAction && subFragment.canGoBack()

            var alpha = 1f
            // Alpha is 1 - tY / scrollThreshold, clamped to [0, 1]. With a threshold of 100, tY 30
            // gives 0.7, tY 150 gives 0 and any negative tY gives 1. A sub fragment that cannot go
            // back keeps the bar at 1.
            if (canChangeAlpha) {
                alpha = tY / scrollThreshold
                alpha = (1 - alpha).coerceAtMost(1f).coerceAtLeast(0f)
            }
            binding?.baseToolbarLayout?.alpha = alpha
            updateBarStyle(canChangeAlpha, inSameFragment, tY, subFragment)
        }

        // Must run after updateBarStyle, which compares tY with the offset stored here by the
        // previous event.
        childScrollRecord.updateRecord(parentFragment, subFragment, tY)
    }

    /**
     * @Description: 更新搜索视图布局
     * @param leftMargin 左边距
     * @param isShowLeftTab 是否展示左侧tab
     */
    fun updateSearchLayout(leftMargin: Int, isShowLeftTab: Boolean) {
        searchViewHelper?.applyLeftMargin(leftMargin, isShowLeftTab)
    }

    /**
     * @Description: 重置滚动记录
     */
    fun reset() {
        // With the references cleared, the next scroll event counts as a new fragment pair and its
        // style is chosen from position alone. The stored offset is kept.
        searchViewHelper?.onDestroy()
        childScrollRecord.clearRecords()
    }

    /**
     * @Description: 处理标签切换时的显示状态
     * @param selectedChildIndex 选中的标签子索引
     */
    fun onTabSelected(selectedChildIndex: Int) {
        // Nothing happens until bindEntity has supplied a binding with a root.
        if (binding?.root == null) return

        // Tab child 1 shows the bar transparent with quick search visible. It ends in
        // updateBarStyle(false, false, 0, null), which applies the default style and resets alpha
        // to 1.
        if (selectedChildIndex == 1) {
            binding?.root?.visibility = View.VISIBLE
            setToolbarTransparent(selectedChildIndex == 0 || selectedChildIndex == 1)

            val isQuickSearchVisible = selectedChildIndex == 1
            binding?.searchLayout?.setQuickSearchVisible(isQuickSearchVisible)

            val fragmentAlive =
                childScrollRecord.fragmentRef.get() != null && childScrollRecord.subFragmentRef.get() != null
            if (selectedChildIndex == 0) {
                val subFragment = childScrollRecord.subFragmentRef.get()
                val canChangeAlpha =
                    !fragmentAlive || (subFragment is IFragmentAction && subFragment.canGoBack())
                val scrollY = if (fragmentAlive) childScrollRecord.scrollY else 0
                updateBarStyle(
                    canChangeAlpha, false, scrollY, if (fragmentAlive) subFragment else null
                )
            } else {
                updateBarStyle(false, false, 0, null)
            }

            searchViewHelper?.startFlipping()
        } else {
            // Any other tab hides the bar and stops flipping. The status-bar mode is set from the
            // default style except for child 0, where it is left unchanged.
            val isDefaultLight = COUIDarkModeUtil.b(context)
            if (selectedChildIndex != 0) SystemUiHelper.setStatusBarDarkMode(
                !isDefaultLight, context as Activity
            )
            binding?.root?.visibility = View.GONE
            searchViewHelper?.stopFlipping()
        }
    }

    /**
     * @Description: 设置购物车数量
     * @param cartCount 购物车数量
     * @param cartLink 购物车链接
     */
    fun setCartCount(cartCount: Long, cartLink: String) {
        // The cart helper stores the link for its click callback.
        cartCountViewHelper?.updateCartCount(cartCount, cartLink)
    }

    /**
     * @Description: 绑定实体
     * @param actionBarInfo 首页顶部ActionBar实体
     */
    fun bindEntity(actionBarInfo: MainActionBarEntity?) {
        this.actionBarEntity = actionBarInfo
        // The binding is read from the action bar view on each call and the three sub-helpers are
        // rebuilt around it, so repeated calls replace the earlier helpers.
        binding = actionBarView.dataBinding
        messageViewHelper = MessageViewHelper(binding, actionBarEntity)
        searchViewHelper = SearchViewHelper(context, binding, actionBarEntity)
        cartCountViewHelper = CartCountViewHelper(binding, actionBarEntity)
        scrollThreshold = context.resources.getDimensionPixelSize(
            com.oppo.store.business.base.R.dimen.appbar_element_change_threshold
        ).toFloat()
    }

    fun setMessageCount(count: Long) {
        messageViewHelper?.setUnreadCount(count)
    }

    fun showSearch() {
        searchViewHelper?.startFlipping()
    }

    fun hideSearch() {
        searchViewHelper?.stopFlipping()
    }

    fun setTitle(title: String?) {
        binding?.idMainTitle?.text = title
    }
}
