/*
 * Forwards page lifecycle events to the marketing-popup scene listener, which is fetched from
 * MarketingPopupServiceUtil on each call. Every method logs the path and params first. It then
 * stops without forwarding if the router path is null or empty, and does nothing further when no
 * listener is registered. The events map to listener calls as follows: started to dismiss, created
 * to pause, resumed to resume, paused to enter, stopped to hide, param update to exit and back
 * press to intercept.
 */
package com.heytap.store.business.rn.utils

import androidx.fragment.app.FragmentActivity
import com.heytap.store.business.marketingpopup.service.MarketingPopupServiceUtil
import com.heytap.store.platform.tools.LogUtils

/**
 * 营销弹框
 */
object MarketingPopupHelper {

    private const val TAG = "MarketingPopupHelper"

    /**
     * When the path is empty, only the log line is written and the current popup is left alone.
     */
    fun onPageStarted(
        fragmentActivity: FragmentActivity,
        pageRouterPath: String?,
        param: MutableMap<String, String>?,
    ) {
        LogUtils.log(TAG, "onPageStarted pageRouterPath: $pageRouterPath, param: $param")
        // 关闭当前弹窗
        if (pageRouterPath.isNullOrEmpty()) {
            return
        }
        MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneDismiss(
            fragmentActivity,
            pageRouterPath,
            param
        )
    }

    fun onPageCreated(
        fragmentActivity: FragmentActivity,
        pageRouterPath: String?,
        param: MutableMap<String, String>?,
    ) {
        LogUtils.log(TAG, "onPageCreated pageRouterPath: $pageRouterPath, param: $param")
        if (pageRouterPath.isNullOrEmpty()) {
            return
        }
        // The listener is looked up anew here, so one registered after earlier events still
        // receives this one.
        MarketingPopupServiceUtil.getSceneChangeListener()?.onScenePause(
            fragmentActivity,
            pageRouterPath,
            param
        )
    }

    fun onPageResumed(
        fragmentActivity: FragmentActivity,
        pageRouterPath: String?,
        param: MutableMap<String, String>?,
    ) {
        LogUtils.log(TAG, "onPageResumed pageRouterPath: $pageRouterPath, param: $param")
        if (pageRouterPath.isNullOrEmpty()) {
            return
        }
        MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneResume(
            fragmentActivity,
            pageRouterPath,
            param
        )
    }

    fun onPagePaused(
        fragmentActivity: FragmentActivity,
        pageRouterPath: String?,
        param: MutableMap<String, String>?
    ) {
        LogUtils.log(TAG, "onPagePaused pageRouterPath: $pageRouterPath, param: $param")
        if (pageRouterPath.isNullOrEmpty()) {
            return
        }
        // The listener has no pause hook of its own (onScenePause is its page-created one).
        MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneEnter(
            fragmentActivity,
            pageRouterPath,
            param
        )
    }

    fun onPageStopped(
        fragmentActivity: FragmentActivity,
        pageRouterPath: String?,
        param: MutableMap<String, String>?
    ) {
        LogUtils.log(TAG, "onPageStopped pageRouterPath: $pageRouterPath, param: $param")
        // 调隐藏弹窗的方法
        if (pageRouterPath.isNullOrEmpty()) {
            return
        }
        // The same guard as in the other hooks applies: a null path is never passed on, and
        // isNullOrEmpty lets pageRouterPath be smart-cast to non-null here.
        MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneHide(fragmentActivity, pageRouterPath, param)
    }

    fun onPageParamUpdate(
        fragmentActivity: FragmentActivity,
        pageRouterPath: String?,
        param: MutableMap<String, String>?
    ) {
        // 退出相关场景
        LogUtils.log(TAG, "onPageParamUpdate pageRouterPath: $pageRouterPath, param: $param")
        if (pageRouterPath.isNullOrEmpty()) {
            return
        }
        // The updated param map is forwarded as given, and the helper does not merge it with
        // earlier params.
        MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneExit(fragmentActivity, pageRouterPath, param)
    }

    fun onPageBackPressed(
        fragmentActivity: FragmentActivity,
        pageRouterPath: String?,
        param: MutableMap<String, String>?
    ): Boolean {
        LogUtils.log(TAG, "onPageBackPressed pageRouterPath: $pageRouterPath, param: $param")
        // False is returned for an empty path and, through the elvis, for a missing listener, so
        // only a listener can report the back press as intercepted.
        if (pageRouterPath.isNullOrEmpty()) {
            return false
        }
        // intercepted 是否拦截返回按钮点击事件
        return MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneIntercept(
            fragmentActivity,
            pageRouterPath,
            param
        ) ?: false
    }
}
