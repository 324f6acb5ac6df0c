/*
 * Lets callers reach the risk control component through the router. Its token calls report back
 * through StoreRiskTokenCallBack, whose fail code 1003 means that initRiskControl has not been
 * done.
 */
package com.heytap.store.riskcontrol.service

import android.content.Context
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Risk control service (device token and request signing), reached through the router.
 */
interface IRiskControlService : IProvider {

    fun initRiskControl(context: Context, config: StoreRiskConfig): Boolean

    fun fetchToken(callBack: StoreRiskTokenCallBack)

    fun refreshToken(callBack: StoreRiskTokenCallBack)

    /**
     * Returns a map of strings built from the request's method, body, URL and headers.
     */
    fun signRequest(
        context: Context,
        httpMethod: String?,
        body: String?,
        url: String?,
        headers: Map<String, String>?,
        isRelease: Boolean
    ): Map<String, String>
}
