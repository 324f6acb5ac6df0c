package com.heytap.store.business.marketingpopup.service

import android.content.Context
import com.heytap.store.business.marketingpopup.service.bean.MarketingUpdateApi
import com.heytap.store.business.marketingpopup.service.callback.IMarketingSceneChangeListener
import com.heytap.store.platform.htrouter.facade.template.IProvider
import org.json.JSONObject

/**
 * Obtained through HTAliasRouter as an IProvider. Callers such as MarketingPopupServiceUtil treat
 * a missing implementation as a no-op.
 */
interface IMarketingPopupService : IProvider {

    /**
     * 初始化
     * @param context 上下文对象
     */
    fun initPopup(context: Context)

    /**
     * 显示弹窗
     */
    fun showPopup(context: Context)

    /**
     * 关闭弹窗
     */
    fun dismissPopup()

    /**
     * 获取一个场景切换监听器
     * @return IMarketingSceneChangeListener 场景切换监听器
     */
    fun getSceneChangeListener(): IMarketingSceneChangeListener?

    /**
     * 更新API
     * @return MarketingUpdateApi 营销更新API
     */
    fun getMarketingUpdateApi(): MarketingUpdateApi?

    /**
     * 预览规则弹框
     * @param url 规则配置
     * @param callback 回调函数
     */
    fun getPreviewMarketingPopupRule(
        url: String,
        callback: ((result: JSONObject) -> Unit)? = null
    )
}
