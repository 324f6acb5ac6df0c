package com.platform.usercenter.net

import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.tools.log.UCLogUtil

class CloudInterceptorCtrl {

    private var mProductId: String = "mdp_291"

    private fun out(msg: String) {
        UCLogUtil.d("ConfigCenter", msg)
    }

    /**
     * Builds the interceptor that reports the local config version and reacts to newer server versions.
     */
    fun interceptorCtrl(): CloudVersionCheckerInterceptor {
        return CloudVersionCheckerInterceptor({

            val map = LinkedHashMap<String, String>()
            //Add version number
            UcConfigManager.getInstance().cloudConfigCtrlWrapper?.cloudConfigCtrl?.b()?.let {
                it.first?.let { first ->
                    map[first] = "${it.second}"
                }
            }

            out("push config request header: $map")
            map
        }, { productId, newestReqVer ->
            //Only notify the account product, Save version > local, Update all configuration
            if (productId == mProductId) {
                UcConfigManager.getInstance().cloudConfigCtrlWrapper.cloudConfigCtrl.d(newestReqVer)
                UcConfigManager.getInstance().updateAllConfig()
            }
        })
    }
}
