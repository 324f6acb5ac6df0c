/*
 * Router-registered implementation of IMarketingPopupService that keeps no state of its own. Each
 * call is forwarded to the MarketingPopupManager2 singleton, except the update API lookup, which
 * goes to MarketingPopupConfigViewModel. Rule requests, previews, dismissal and config refresh
 * therefore all act on the shared manager state, whichever instance the router hands out.
 */
package com.heytap.store.business.marketingpopup.impl.service

import android.content.Context
import com.heytap.store.business.marketingpopup.impl.MarketingPopupManager2
import com.heytap.store.business.marketingpopup.impl.viewmodel.MarketingPopupConfigViewModel
import com.heytap.store.business.marketingpopup.service.IMarketingPopupService
import com.heytap.store.business.marketingpopup.service.bean.MarketingUpdateApi
import com.heytap.store.business.marketingpopup.service.callback.IMarketingSceneChangeListener
import com.heytap.store.platform.htrouter.facade.annotations.Route
import org.json.JSONObject

@Route(path = "/marketingpopup/service")
class MarketingPopupServiceImpl : IMarketingPopupService {
    /**
     * Left empty; the popup gets its context only through initPopup.
     */
    override fun init(context: Context?) {
    }

    override fun initPopup(context: Context) {
        MarketingPopupManager2.init(context)
    }

    /**
     * The context argument is not used; rules are requested with true and no callback.
     */
    override fun showPopup(context: Context) {
        // 第二个参数使用默认值
        MarketingPopupManager2.requestRules(true, callback = null)
    }

    override fun getSceneChangeListener(): IMarketingSceneChangeListener? {
        return MarketingPopupManager2.currentSceneChangeListener
    }

    override fun getPreviewMarketingPopupRule(url: String, callback: ((JSONObject) -> Unit)?) {
        MarketingPopupManager2.requestRulesForUrl(url, callback)
    }

    override fun getMarketingUpdateApi(): MarketingUpdateApi? {
        return MarketingPopupConfigViewModel.getMarketingUpdateApi()
    }

    override fun dismissPopup() {
        MarketingPopupManager2.dismissPopup()
    }

    /**
     * Not declared by IMarketingPopupService, so callers must hold this concrete class to use it.
     */
    fun refreshConfig(){
        MarketingPopupManager2.refreshConfig()
    }
}
