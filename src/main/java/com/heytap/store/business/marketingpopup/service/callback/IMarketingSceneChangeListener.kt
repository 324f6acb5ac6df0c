package com.heytap.store.business.marketingpopup.service.callback

import androidx.fragment.app.FragmentActivity

/**
 * 定义营销中心-场景接口
 */
interface IMarketingSceneChangeListener {

    /**
     * 进入页面
     * @param pageRouterPath String 页面地址
     * @param param MutableMap<String, String>? 业务数据
     */
    fun onSceneEnter(activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?)

    /**
     * 弹框弹出
     * @param pageRouterPath String 页面地址
     */
    fun onSceneShow(activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?)

    /**
     * 弹框消失
     * @param pageRouterPath String 页面地址
     */
    fun onSceneHide(activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?)

    /**
     * 离开页面
     * @param pageRouterPath String 页面地址
     */
    fun onSceneExit(hostActivity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?)

    /**
     * 弹框关闭
     * @param pageRouterPath String 页面地址
     */
    fun onSceneDismiss(activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?)

    /**
     * 拦截页面
     * @param pageRouterPath String 页面地址
     */
    fun onSceneIntercept(activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?): Boolean

    /**
     * 页面恢复
     */
    fun onSceneResume(activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?)

    /**
     * 页面暂停
     */
    fun onScenePause(activity: FragmentActivity, pageRouterPath: String, param: MutableMap<String, String>?)
}
