/*
 * Receives statistics events from page script under the name commonStat, logs the raw JSON at
 * debug level and passes it unchanged to the shared statistics base class.
 */
package com.heytap.oppo_market_comment_impl.js

import com.heytap.browser.jsapi.JsApi
import com.heytap.browser.jsapi.JsApiCategory
import com.heytap.unified.comment.inner.web_impl.def.UnifiedCommonStatJsApi
import com.heytap.unified.log_kit.UnifiedLogKit

@JsApiCategory(category = "SDKBrowserStat")
class MarketStatJsImpl : UnifiedCommonStatJsApi() {

    companion object {
        val TAG: String = "MarketStatJsImpl"
    }

    @JsApi(name = "commonStat")
    override fun commonStat(json: String?) {
        UnifiedLogKit.logDebug(TAG, "commonStat $json")
        super.commonStat(json)
    }
}
