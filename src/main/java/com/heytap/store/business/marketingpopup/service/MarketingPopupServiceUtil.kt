/*
 * Forwards popup calls from other modules to the IMarketingPopupService found through the router.
 * The service is looked up once, when the object first loads. If no service is registered, each
 * call does nothing and the getters return null, and callers get no sign of whether a call reached
 * the service.
 */
package com.heytap.store.business.marketingpopup.service

import android.content.Context
import com.heytap.store.business.marketingpopup.service.bean.MarketingUpdateApi
import com.heytap.store.business.marketingpopup.service.callback.IMarketingSceneChangeListener
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

object MarketingPopupServiceUtil {

    /**
     * Assigned only here and never looked up again, so a service registered after this object
     * loads is not seen.
     */
    private var service: IMarketingPopupService? = HTAliasRouter.Companion.getInstance().getService(IMarketingPopupService::class.java)

    /**
     * 获取一个场景切换监听器
     * @return IMarketingSceneChangeListener 场景切换监听器
     */
    fun getSceneChangeListener(): IMarketingSceneChangeListener? {
        return service?.getSceneChangeListener()
    }

    /**
     * 获取一个更新API
     * @return MarketingUpdateApi 营销更新API
     */
    fun getMarketingUpdateApi(): MarketingUpdateApi? {
        return service?.getMarketingUpdateApi()
    }

    /**
     * 显示弹窗
     */
    fun showPopup(context: Context) {
        service?.showPopup(context)
    }

    /**
     * 关闭弹窗
     */
    fun dismissPopup() {
        service?.dismissPopup()
    }


    /**
     * 初始化
     * @param context 上下文对象
     */
    fun initPopup(context: Context) {
        service?.initPopup(context)
    }
}
