package com.heytap.store.base.core.util

import android.content.Context
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.riskcontrol.service.IRiskControlService
import com.heytap.store.riskcontrol.service.StoreRiskTokenCallBack

/**
 * Device risk token and request signing for the pages, through the risk control service that the
 * router serves. Without the service, token requests fail with [CODE_NO_SERVICE] and no sign
 * header is added.
 */
object RiskControlUtil {

    /** No risk control service is registered. */
    const val CODE_NO_SERVICE = -1

    interface IRiskResultCallback {
        fun onSuccess(token: String)
        fun onFail(code: Int, message: String)
    }

    private fun service(): IRiskControlService? =
        HTAliasRouter.getInstance().navigation(IRiskControlService::class.java)

    @JvmStatic
    fun getToken(context: Context?, callback: IRiskResultCallback?) {
        val service = service()
        if (service == null) {
            callback?.onFail(CODE_NO_SERVICE, "risk control service not available")
            return
        }
        service.fetchToken(object : StoreRiskTokenCallBack {
            override fun onResultSuccess(code: Int, isOnline: Boolean, token: String?) {
                callback?.onSuccess(token ?: "")
            }

            override fun onResultFail(code: Int) {
                callback?.onFail(code, "risk token failed: $code")
            }
        })
    }

    /** The token, or null when it can't be had. */
    @JvmStatic
    fun getToken(context: Context?, result: (String?) -> Unit) {
        getToken(context, object : IRiskResultCallback {
            override fun onSuccess(token: String) = result(token)
            override fun onFail(code: Int, message: String) = result(null)
        })
    }

    /** Sign headers of a request; empty when the service is missing or fails. */
    @JvmStatic
    fun getCommonSignHeaders(
        context: Context?,
        method: String?,
        body: String?,
        url: String?,
        headers: Map<String, String>?
    ): Map<String, String> {
        val service = service() ?: return emptyMap()
        val ctx = context ?: return emptyMap()
        return try {
            service.signRequest(ctx, method, body, url, headers, UrlConfig.ENV.isRelease())
        } catch (e: Exception) {
            emptyMap()
        }
    }
}
