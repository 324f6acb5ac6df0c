/*
 * Routed risk-control service that passes every call straight to the StoreRiskController singleton
 * and adds no logic of its own. Setup happens through initRiskControl with a StoreRiskConfig, not
 * through the router's init.
 */
package com.heytap.store.riskcontrol.service

import android.content.Context
import com.heytap.omas.omkms.exception.AuthenticationException
import com.heytap.omas.omkms.exception.NotAllowMainThreadException
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.riskcontrol.StoreRiskController
import com.heytap.store.riskcontrol.common.riskControlServicePath

/**
 * Description : 风控服务
 */
@Route(path = riskControlServicePath)
class RiskControlServiceImpl : IRiskControlService {

    /**
     * Left empty, so the router's init does no setup.
     */
    override fun init(context: Context?) {
    }

    override fun initRiskControl(context: Context, config: StoreRiskConfig): Boolean {
        // Returns the controller's own success flag unchanged.
        return StoreRiskController.getInstance().init(context, config)
    }

    override fun fetchToken(callBack: StoreRiskTokenCallBack) {
        // Uses the controller's main-thread token method, while refreshToken below uses the
        // background one.
        StoreRiskController.getInstance().getTokenOnMain(callBack)
    }

    override fun refreshToken(callBack: StoreRiskTokenCallBack) {
        StoreRiskController.getInstance().getTokenInBackground(callBack)
    }


    @Throws(AuthenticationException::class, NotAllowMainThreadException::class)
    override fun signRequest(
        context: Context,
        httpMethod: String?,
        body: String?,
        url: String?,
        headers: Map<String, String>?,
        isRelease: Boolean
    ): Map<String, String> {
        return StoreRiskController.getInstance()
            .signHeaders(context, httpMethod, body, url, headers, isRelease)
    }
}
