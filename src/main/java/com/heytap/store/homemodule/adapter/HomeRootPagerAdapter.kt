/*
 * Supplies the home screen's top-level ViewPager with one HomeSubFragment per entry in tabs, and
 * builds each fragment's argument Bundle from its tab bean. setTabs replaces the list and calls
 * notifyDataSetChanged, so the pager asks getItemPosition about every live fragment and destroys
 * those whose stored tab no longer matches. On HS devices, instantiateItem and destroyItem share
 * cachedFragments: a fragment whose tab is unchanged is kept added and handed back instead of
 * being rebuilt. The listener and createTime fields are read only when a fragment is created, so
 * they must be set before the pager instantiates pages.
 */
package com.heytap.store.homemodule.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.heytap.store.home.R
import com.heytap.store.homemodule.HomeSubFragment
import com.heytap.store.homemodule.data.HomeTabItemBean
import com.heytap.store.homemodule.utils.HomeLazyLoadUtil
import com.heytap.store.homemodule.view.HomeCustomTabView
import com.heytap.store.homemodule.viewmodel.HomeRootViewModel
import com.heytap.store.platform.tools.LogUtils
import com.store.tool.preview.PreViewOperateManager

/**
 * 首页主导航 ViewPager 的适配器。
 *
 * 设备隔离：
 * - HS 设备（[HomeLazyLoadUtil#isHSDevice]）：已创建的 Fragment 缓存在 [cachedFragments]，
 *   tab 未失效时在 [instantiateItem] 中复用，在 [destroyItem] 中保留实例。
 * - 其他设备：按 FragmentStatePagerAdapter 默认行为销毁并重建。
 */
class HomeRootPagerAdapter(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Last fragment the pager made primary; setTabs resets it to null until the next
     * setPrimaryItem.
     */
    var primaryFragment: Fragment? = null
        private set
    private var positionOffset = 0
    /**
     * Written into each new fragment's arguments; fragments that already exist keep the value they
     * were built with.
     */
    private var tabVisible = true
    /**
     * Position-to-fragment map of pages currently instantiated: filled in instantiateItem, cleared
     * per position in destroyItem, read by getFragment.
     */
    private val activeFragments = SparseArray<Fragment>()

    /**
     * 缓存已创建的 Fragment 实例，key 为 position。
     * 仅 HS 设备使用：tab 未变化时在 instantiateItem 中复用，
     * tab 失效时先移除并销毁再重建（POSITION_NONE 语义）。
     */
    private val cachedFragments = SparseArray<Fragment>()

    var viewModel: HomeRootViewModel? = null
    /**
     * The three listeners are attached to each fragment in createFragment: visibilityListener as
     * its refresh callback, reloadListener as its load callback, topStateListener as its guide
     * callback.
     */
    var topStateListener: ((Boolean) -> Unit)? = null
    var visibilityListener: ((Boolean) -> Unit)? = null
    var reloadListener: (() -> Unit)? = null
    var createTime: Long = 0
    /**
     * Used by instantiateItem to check that a cached fragment is still in the manager's fragment
     * list.
     */
    private val fragmentManager: FragmentManager = fm
    /**
     * Source of truth for getCount and for the tab-equality checks that decide reuse or
     * recreation.
     */
    val tabs: MutableList<HomeTabItemBean> = mutableListOf()

    companion object {
        const val KEY_NEED_GOTO_TOP_IMAGE = "need_goto_top_image"

        /** key为是否需要顶部padding */
        const val KEY_NEED_CONTENT_TOP_PADDING = "need_content_top_padding"
        const val KEY_IS_FULL_SCREEN = "is_full_screen"

        const val KEY_RECOMMEND_ACTION = "recommend_action"

        /** key为Tab位置 */
        const val KEY_TAB_POSITION = "tab_position"

        /** key为是否彩色配置 */
        const val KEY_IS_COLOR_CONFIG = "is_color_config"

        /** key为是否黑卡配置 */
        const val KEY_IS_BLACK_CARD_AREA = "is_black_card_area"

        /** key为根Fragment的创建时间 */
        const val KEY_ROOT_FRAGMENT_CREATE_TIME = "root_fragment_createTime"

        const val KEY_OMS_ID = "oms_id"
        const val KEY_TAB_BEAN = "tab_bean"
        const val KEY_TAB_NAME = "tab_name"
        const val KEY_TAB_TYPE = "tab_type"

        /** key为导航样式 */
        const val KEY_NAVIGATE_STYLE = "navigate_style"

        /** key为导航皮肤图片 */
        const val KEY_NAVIGATE_THEME_PIC = "navigate_theme_pic"

        /** key为栏目色值 */
        const val KEY_COLUMN_COLOR = "column_color"
        const val KEY_IS_TAB_VISIBLE = "is_tab_visible"

        /** key为是否禁用下拉刷新 */
        const val KEY_DISABLE_PULL_DOWN_REFRESH = "disable_pull_down_refresh"

        /** key为是否需要顶部背景图 */
        const val KEY_NEED_TOP_BG_IMAGE = "need_top_bg_image"

        /** key为是否需要顶部背景色 */
        const val KEY_NEED_TOP_BAR_BG = "need_top_bar_bg"

        private const val POSITION_OFFSET_STEP = 1000

        private const val TAG = "HomeRootPagerAdapter"
    }

    /**
     * Returns null instead of throwing for an out-of-range index.
     */
    fun getTab(idx: Int): HomeTabItemBean? = tabs.getOrNull(idx)

    /**
     * Null when no page is instantiated at that position.
     */
    fun getFragment(position: Int): Fragment? = activeFragments[position]

    /**
     * 清理所有缓存的 Fragment
     */
    fun clearCache() {
        // Drops references only; fragments stay in the manager and activeFragments is untouched.
        cachedFragments.clear()
        LogUtils.instance.d(TAG, "clearCache---清理所有Fragment缓存")
    }

    /**
     * 通知adapter tab栏已经刷新完毕了，并且tab栏是否展示
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setTabs(tabs: List<HomeTabItemBean>, isTabVisible: Boolean) {
        primaryFragment = null
        tabVisible = isTabVisible
        this.tabs.clear()
        this.tabs.addAll(tabs)
        // HS 设备保留缓存，失效的 Fragment 由 getItemPosition 返回 POSITION_NONE 后在 destroyItem 中移除；
        // 其他设备清空缓存。
        if (!HomeLazyLoadUtil.isHSDevice) {
            // On other devices the whole cache is discarded here, so nothing is reused after a tab
            // refresh.
            cachedFragments.clear()
        }
        // Makes the pager call getItemPosition for each live fragment, then instantiate or destroy
        // pages to match the new count.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // A position outside tabs still gets a fragment, built from the default bean.
        val tab = tabs.getOrNull(position) ?: HomeTabItemBean.createDefault()
        LogUtils.instance.d(TAG, "getItem---$position")
        return createFragment(tab, position)
    }

    /**
     * tab 失效或处于预览状态时返回 -2（POSITION_NONE）通知 ViewPager 销毁并重建，
     * 否则刷新 Fragment 并返回 POSITION_UNCHANGED。
     */
    override fun getItemPosition(obj: Any): Int {
        // Any object that is not a HomeSubFragment is always rebuilt.
        val fragment = obj as? HomeSubFragment ?: return POSITION_NONE
        val original = fragment.getTabBean()
        val tabPosition = fragment.getTabPosition()
        val needRecreate = shouldRecreate(fragment)
        // tabs[tabPosition] is read only when shouldRecreate is false, which means the index is
        // below tabs.size. Example: old tabs [A,B,C], new [A,C]: C's fragment (position 2) needs
        // recreating since size 2 <= 2; B's fragment sees tabs[1]=C and gets POSITION_NONE; A's
        // fragment stays.
        return if (needRecreate || tabs[tabPosition] != original) {
            fragment.setNextDestroy(true)
            POSITION_NONE
        } else {
            // A kept fragment is told to refresh if it is still loading, and its destroy flag is
            // cleared.
            fragment.refreshIfLoading()
            fragment.setNextDestroy(false)
            POSITION_UNCHANGED
        }
    }

    override fun getCount(): Int = tabs.size

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is Fragment) {
            // Set before the cast in the log line, so primaryFragment is updated first.
            primaryFragment = obj
        }
        LogUtils.instance.d(TAG, "setPrimaryItem---$position---tabName:${(obj as HomeSubFragment).getTabBean()?.name}")
        super.setPrimaryItem(container, position, obj)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs.getOrNull(position)?.name
    }

    /**
     * 将位置偏移增加一个步长
     */
    private fun advancePositionOffset() {
        positionOffset += POSITION_OFFSET_STEP
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Only HS devices consult the cache; others always go through the base adapter.
        val isHS = HomeLazyLoadUtil.isHSDevice

        if (isHS) {
            // HS 设备：优先复用缓存中与当前 tab 一致的 Fragment 实例
            val cached = cachedFragments[position]
            // A missing entry is null and fails this check, falling through to normal creation.
            if (cached is HomeSubFragment) {
                // Null when the manager no longer lists the cached instance.
                val existingFragment: Fragment? = cached.takeIf { fragmentManager.fragments.contains(it) }
                val expectedTab = tabs.getOrNull(position)
                val cachedTab = cached.getTabBean()
                // Tab beans are compared with equals. When they differ, the entry is dropped and,
                // if the fragment is still added, the base destroyItem removes it before a
                // replacement is created below.
                if (expectedTab == null || cachedTab == null || expectedTab != cachedTab) {
                    // tab 失效：移除旧实例后重建
                    cachedFragments.remove(position)
                    // Only an added fragment is passed to `super.destroyItem`.
                    val target = existingFragment ?: cached
                    (if (target.isAdded) target else null)
                        ?.let { super.destroyItem(container, position, it) }
                    LogUtils.instance.d(TAG, "instantiateItem---缓存与mTabs不一致，移除并重建---$position")
                } else {
                    // The cached instance is reused only if the manager still holds it and it is
                    // still added. Otherwise a new one is created below.
                    if (existingFragment == cached && cached.isAdded) {
                        // Returning here skips super.instantiateItem, so the base adapter's own
                        // state is left as it was.
                        activeFragments.put(position, cached)
                        LogUtils.instance.d(
                            TAG,
                            "instantiateItem---复用缓存Fragment---$position---tabName:${cached.getTabBean()?.name}"
                        )
                        return cached
                    }
                    // If the manager still holds the fragment but it is no longer added, the entry
                    // is kept and then overwritten by the newly created fragment.
                    if (existingFragment == null) {
                        // 缓存的实例已被销毁，需要重新创建
                        cachedFragments.remove(position)
                        LogUtils.instance.d(TAG, "instantiateItem---缓存Fragment已销毁，重新创建---$position")
                    }
                }
            }
        }

        // 创建新 Fragment
        val created = super.instantiateItem(container, position)
        // The base adapter returns the fragment it still holds for this position, or calls getItem
        // to build one.
        val fragment = created as Fragment
        activeFragments.put(position, fragment)
        // The cache is refilled only for HomeSubFragment instances on HS devices.
        if (HomeLazyLoadUtil.isHSDevice && fragment is HomeSubFragment) {
            cachedFragments.put(position, fragment)
        }
        LogUtils.instance.d(TAG, "instantiateItem---创建新Fragment---$position---tabName:${(fragment as HomeSubFragment).getTabBean()?.name}")
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as? HomeSubFragment
        activeFragments.remove(position)
        val isHS = HomeLazyLoadUtil.isHSDevice
        if (isHS && fragment != null) {
            val tabBean = fragment.getTabBean()
            val tabPosition = fragment.getTabPosition()
            // The size check runs first, so tabs[tabPosition] is never indexed past the end.
            val tabInvalid = tabBean == null ||tabs.size <= tabPosition || tabs[tabPosition] != tabBean
            val needRecreate = shouldRecreate(fragment)
            if (needRecreate || tabInvalid) {
                cachedFragments.remove(position)
                LogUtils.instance.d(
                    TAG,
                    "destroyItem---tab失效(POSITION_NONE语义)，super.destroyItem---$position" +
                            "---tabName:${fragment.getTabBean()?.name}"
                )
                // The base destroyItem removes the fragment from the manager, so a later
                // instantiateItem creates a new one.
                super.destroyItem(container, position, obj)
            } else {
                // Without the base call the fragment stays added and cached, and instantiateItem
                // can hand it back when the page returns.
                LogUtils.instance.d(
                    TAG,
                    "destroyItem---保留Fragment实例（不调用super.destroyItem）---$position" +
                            "---tabName:${fragment.getTabBean()?.name}"
                )
            }
        } else {
            if (fragment != null) {
                // Other devices drop any cache entry and always destroy normally.
                cachedFragments.remove(position)
            }
            LogUtils.instance.d(
                TAG,
                "destroyItem---$position---tabName:${fragment?.getTabBean()?.name}"
            )
            super.destroyItem(container, position, obj)
        }
    }

    /**
     * True when the fragment's stored position is past the end of tabs, or while a preview is
     * selected; a preview therefore forces every fragment to be rebuilt.
     */
    private fun shouldRecreate(fragment: HomeSubFragment): Boolean {
        val previewSelected = PreViewOperateManager.isPreViewSelected()
        return tabs.size <= fragment.getTabPosition() || previewSelected
    }

    /**
     * 根据栏目数据创建 Fragment 的参数 Bundle。
     */
    private fun buildArguments(tabBean: HomeTabItemBean, position: Int): Bundle {
        val bundle = Bundle()
        // Content type 2 adds the new-browser flag; other types leave that key absent.
        if (tabBean.contentType == 2) {
            // 标识需用新浏览器打开
            bundle.putBoolean("url_need_open_by_new_browser", true)
        }
        bundle.putSerializable(KEY_TAB_BEAN, tabBean)
        bundle.putString("url", tabBean.link)
        bundle.putString(KEY_TAB_NAME, tabBean.name)
        bundle.putInt(KEY_TAB_TYPE, tabBean.contentType)
        bundle.putString(KEY_OMS_ID, tabBean.nativePageId)
        bundle.putString(KEY_NAVIGATE_THEME_PIC, tabBean.navigateThemePic)
        bundle.putString(KEY_COLUMN_COLOR, tabBean.columnColor)
        // The navigate style key is written only when the bean has a style, converted to Int.
        tabBean.navigateStyle?.let {
            bundle.putInt(KEY_NAVIGATE_STYLE, it.toInt())
        }
        bundle.putBoolean(KEY_IS_TAB_VISIBLE, tabVisible)
        bundle.putBoolean(KEY_NEED_TOP_BAR_BG, true)
        bundle.putInt(KEY_TAB_POSITION, position)
        bundle.putLong(KEY_ROOT_FRAGMENT_CREATE_TIME, createTime)
        // Only the first tab is marked as color-configured; every other position gets false.
        if (position == 0) {
            bundle.putBoolean(KEY_IS_COLOR_CONFIG, true)
        } else {
            bundle.putBoolean(KEY_IS_COLOR_CONFIG, false)
        }
        return bundle
    }

    /**
     * 根据 [position] 下标创建 [HomeSubFragment]，并注入 Bundle 与刷新/加载/顶部状态回调。
     */
    private fun createFragment(tabBean: HomeTabItemBean, position: Int): HomeSubFragment {
        // Callbacks are set on the instance, while the tab data travels in the Bundle.
        val bundle = buildArguments(tabBean, position)
        val fragment = HomeSubFragment()
        fragment.setRefreshCallback(visibilityListener)
        fragment.setLoadCallback(reloadListener)
        fragment.setGuideCallback(topStateListener)
        fragment.arguments = bundle
        return fragment
    }

    fun getFragmentManager(): FragmentManager {
        return fragmentManager

    }

    /**
     * Returns null for a null tab or a position outside tabs; the view is inflated against
     * tab.view without being attached, and the result is cast to HomeCustomTabView.
     */
    fun createTabView(position: Int, tab: TabLayout.Tab?, context: Context?): View? {
        if (tab == null) return null
        val tabItem: HomeTabItemBean = tabs.getOrNull(position) ?: return null
        val customView = LayoutInflater.from(context).inflate(R.layout.pf_home_custom_tab_item, tab.view, false) as HomeCustomTabView
        customView.setTabBean(tabItem)
        return customView

    }

}
