/*
 * Serves common page queries: whether night mode is on, returned as the string true or false, and
 * a JS API config whose expire field is a Unix time in seconds.
 */
package com.heytap.oppo_market_comment_impl.js

import com.google.gson.Gson
import com.heytap.browser.jsapi.JsApi
import com.heytap.browser.jsapi.JsApiCategory
import com.heytap.oppo_market_comment_impl.utils.ThemeModeUtil
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterface
import com.heytap.unified.log_kit.UnifiedLogKit

@JsApiCategory(category = "common")
class MarketJsCommonImpl : IUnifiedJSInterface {

    private val tag = this::class.java.simpleName

    /**
     * One day in seconds: 1 * 24 * 60 * 60 = 86400.
     */
    private val cacheExpire = 1 * 24 * 60 * 60

    override fun getInterfaceId(): String {
        return "common"
    }

    @JsApi(name = "isNightMode")
    fun isNightMode(): String {
        return ThemeModeUtil.isNightMode().toString()
    }
    
    @JsApi(level = 1, name= "jsApiConfig")
    fun jsApiConfig(json:String): String {
        UnifiedLogKit.logDebug(tag, "jsApiConfig, params: ${json}")
        // Expiry is seven days ahead: at a current time of 1,000,000 seconds, expire is 1,000,000
        // + 604,800 = 1,604,800; the json argument is only logged.
        val time = System.currentTimeMillis()/1000 + cacheExpire * 7
        val result = JsApiConfigResult(time)
        return Gson().toJson(result)
    }


    class JsApiConfigResult(
        var expire: Long
    )

}
