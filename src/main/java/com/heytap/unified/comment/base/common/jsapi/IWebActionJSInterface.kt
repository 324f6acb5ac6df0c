/*
 * Declares a toast request from script, with its details in JSON that may fail to parse.
 */
package com.heytap.unified.comment.base.common.jsapi

import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister
import org.json.JSONException

interface IWebActionJSInterface : IUnifiedJSInterface, IUnifiedPrivateBusKeyRegister {
    @Throws(JSONException::class)
    fun showToast(jsonInfo: String)
}
