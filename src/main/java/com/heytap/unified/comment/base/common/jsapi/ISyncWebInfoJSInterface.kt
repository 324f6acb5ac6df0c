/*
 * Declares one call that receives article info as JSON, where malformed JSON may raise
 * JSONException.
 */
package com.heytap.unified.comment.base.common.jsapi

import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister
import org.json.JSONException

interface ISyncWebInfoJSInterface : IUnifiedJSInterface, IUnifiedPrivateBusKeyRegister {
    @Throws(JSONException::class)
    fun getArticleInfo(json: String)
}
