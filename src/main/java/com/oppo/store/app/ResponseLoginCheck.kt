/*
 * Turns HTTP responses whose parsed status code is 403 into a "need_to_loggin" RxBus event, using
 * the loginRequired flag that shouldHandle reads and clears within the same handleResponse call.
 */
package com.oppo.store.app

import android.util.Log
import com.heytap.network.ResponseAdapter
import com.heytap.store.apm.util.HttpResponsesTrack
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.RxBus
import okhttp3.Response

object ResponseLoginCheck : ResponseAdapter {

    private const val forbiddenStatus = 403 //未登录标志

    /**
     * Public, so setting it to true elsewhere also makes the next handleResponse post the event,
     * even without a 403.
     */
    var loginRequired: Boolean = false

    override fun shouldHandle(): Boolean {
        // 读取后清除需要登录标志
        val ret: Boolean = loginRequired
        loginRequired = false
        return ret
    }

    override fun handleResponse(content: Any?, response: Response) {
        val code = HttpResponsesTrack.parseAndReport(content, response)
        if (UrlConfig.DEBUG) {
            Log.d("ResponseLoginCheck", "checkResponse code:$code")
        }
        if (code == forbiddenStatus) {
            loginRequired = true
        }
        // Reading the flag clears it, so each 403 posts exactly one event.
        if (shouldHandle()) {
            // 发送
            RxBus.get().post(RxBus.Event("need_to_loggin", null))
        }
    }

    override fun handleResult(content: Any?) {

    }

}
