package com.heytap.store.homeservice

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.homeservice.bean.ColorConfig
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * 首页服务对外接口。
 */
interface IHomeService : IProvider {

    /** 首页主 Fragment 的 Class */
    val fragmentClass: Class<*>

    /** 服务相关的 Class */
    val serviceClass: Class<*>

    /** 首页标题 */
    val homeTitle: String


    // ======================== 预加载 ========================

    /**
     * 对目标 Fragment 发起预加载。
     * @param fragment 要预加载的 Fragment
     */
    fun preload(fragment: Fragment)


    /**
     * 注册预加载状态监听
     * @param preloadCallback 加载状态变更回调
     */
    fun addPreloadCallback(preloadCallback: IHomePreloadCallback?)

    /**
     * 附加到指定父容器
     * @param parent 目标父容器 ViewGroup
     */
    fun addToContainer(parent: ViewGroup)

    /** 恢复 Fragment */
    fun resumeFragment(fragment: Fragment)

    /** 释放 Fragment */
    fun releaseFragment(fragment: Fragment?)

    // ======================== 生命周期管理 ========================

    /** 通知 Fragment 已启动 */
    fun notifyFragmentStart(fragment: Fragment, isInteralStart: Boolean)

    /** 判断指定 Fragment 是否为当前活跃的首页 Fragment */
    fun isFragmentActive(fragment: Fragment?): Boolean

    // ======================== 跳转联动 ========================

    /** 获取 tab 索引 */
    fun getTabIndexOf(fragment: Fragment?): Int
    /** 获取页面索引 */
    fun getPageIndex(fragment: Fragment?): Int
    /** 获取指定 Fragment 的渠道标识 */
    fun getFragmentChannel(fragment: Fragment): String

    /**
     * 设置主 Tab 位置获取器
     * @param iMainBottomTabLocationGetter 实现该接口的获取器
     */
    fun setTabLocationGetter(iMainBottomTabLocationGetter: IMainBottomTabLocationGetter)

    // ======================== 主题与视觉效果 ========================

    /** 颜色配置 LiveData */
    fun getColorConfigLiveData(): MutableLiveData<ColorConfig>

    /** 重置状态 */
    fun reset()

    // ======================== 公开业务能力 ========================

    /** 滚动到指定位置 */
    fun scrollToItem(fragment: Fragment, itemIndex: Int)

    /** 绑定 RecyclerView */
    fun bindRecyclerView(recyclerView: RecyclerView)

    /** 更新首页浮窗图片 */
    fun showFloatingImage(fragment: Fragment?, imgUrl: String?)

    /** 更新首页头部图片 */
    fun showHeaderImage(fragment: Fragment?, imgUrl: String?)

    /** 更新购物车角标 */
    fun updateCartBadge(fragment: Fragment?, count: Long, cartLink: String)

    /** 添加头部视图 */
    fun addHeaderView(view: View)

    /** 外部调用分享入口 */
    fun share(fragment: Fragment, shareBeanString: String, isRightCorner: Boolean, jsCallback: Any)

    /** 刷新推荐 */
    fun refreshRecommend(fragment: Fragment, exitSource: String, action: (() -> Unit)? = null)

    /** 切换 Tab */
    fun selectTab(fragment: Fragment?, tabIndex: Int)

    /** 更新 Tab 图标 */
    fun setTabIcons(fragment: Fragment, list: List<IconDetailsForms>)

    /** 刷新数据 */
    fun refreshData(fragment: Fragment, jsCallback: Any, isRefresh: Boolean)

    /** 设置购物车数量 */
    fun setCartCount(fragment: Fragment, count: Long)

    /** 滚动距离回调 */
    fun onScrolled(scrolly: Int)

    /**
     * Reports the tab now selected in the fragment, with that tab's channel.
     */
    fun onTabChanged(fragment: Fragment, currentTabIndex: Int, channel: String)

    /** ================================ 容器管理 ================================ */

    /**
     * 根据 url 创建 Fragment。
     *
     * @param url 页面地址
     * @param arguments 传给 Fragment 的参数 Bundle
     * @return 创建的 Fragment
     */
    fun createWebFragment(url: String, arguments: Bundle): Fragment

    // ======================== 首页回调 ========================

    /** 添加首页回调 */
    fun addHomeCallback(callback: IHomeCallback)

    /** 移除首页回调 */
    fun removeHomeCallback(callback: IHomeCallback)
}
