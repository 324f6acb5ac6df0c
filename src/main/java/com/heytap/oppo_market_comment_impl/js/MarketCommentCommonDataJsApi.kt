/*
 * Publishes article details from the page to the shared comment data API, logging the raw JSON
 * before delegating it unchanged to the base implementation.
 */
package com.heytap.oppo_market_comment_impl.js

import com.heytap.browser.jsapi.JsApi
import com.heytap.browser.jsapi.JsApiCategory
import com.heytap.unified.comment.inner.web_impl.def.UnifiedCommentCommonDataJsApi
import com.heytap.unified.log_kit.UnifiedLogKit

@JsApiCategory(category = "Article")
class MarketCommentCommonDataJsApi : UnifiedCommentCommonDataJsApi() {

    private val tag = this::class.java.simpleName

    /**
     * The script-facing name differs from the Kotlin method name, so pages must call
     * updateArticleInfo.
     */
    @JsApi(name = "updateArticleInfo")
    override fun pubArticleInfo(articleJson: String?) {
        UnifiedLogKit.logDebug(tag, "pubArticleInfo ${articleJson}")
        super.pubArticleInfo(articleJson)
    }
}
