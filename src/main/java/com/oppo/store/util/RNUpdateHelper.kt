/*
 * Connects deeplink routing to the RN service, which each entry point resolves lazily from the
 * router and skips if it is unavailable. registerOldDpRouter installs a global deeplink
 * interceptor that can send a postcard through an authorization step before the service intercepts
 * it. runRnUpdate forwards to the service's bundle check, and cleanUp forwards to its
 * router-config refresh.
 */
package com.oppo.store.util

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.rn.service.IRNService
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.htrouter.launcher.business.getOriginUrl
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.auth.RmAuth

object RNUpdateHelper {
    private var rnService: IRNService? = null

    fun registerOldDpRouter() {
        if (rnService == null) {
            rnService = HTAliasRouter.getInstance().getService(IRNService::class.java)
        }
        // Without a service the interceptor listener is never set.
        val service = rnService ?: return
        DeeplinkHelper.setOnRnGlobalInterceptorListener(object : DeeplinkHelper.RnGlobalInterceptorListener {
            override fun onInterceptor(contextParma: Context, postcard: Postcard, retCallback: (Boolean) -> Unit) {
                val originUrl = postcard.getOriginUrl()
                val auth = RmAuth.services
                // A match carries the rule and API type that postAndAuthorize needs below.
                val ruleBean = auth.dialogRegistry.findMatch(originUrl)
                if (ruleBean != null) {
                    val matchedRule = ruleBean.rule
                    val apiType = ruleBean.typeForApi
                    LogUtils.log(
                        "RNUpdateHelper",
                        "auth dp hit url=$originUrl urlKey=${matchedRule.urlKey} typeForApi=$apiType"
                    )
                    // Skip authorization when the target already is the auth page itself
                    if (originUrl != null && matchedRule.authUrl?.startsWith(originUrl) != true) {
                        // When postAndAuthorize returns true it takes over: retCallback is then
                        // invoked only from its lambda, with the activity that lambda receives, so
                        // returning here avoids routing twice. A false result falls through to
                        // direct interception.
                        if (auth.postAndAuthorize(contextParma, postcard, matchedRule, apiType) { activity: Activity ->
                                val interceptResult = service.interceptRouter(activity, postcard)
                                retCallback.invoke(interceptResult)
                            }) {
                            return
                        }
                    }
                }
                // Reached when there is no match, a null URL, an auth URL that starts with the
                // origin URL, or a false authorization result; routes with the original context.
                val interceptResult = service.interceptRouter(contextParma, postcard)
                retCallback.invoke(interceptResult)
            }
        })
    }

    fun runRnUpdate(completeCallback: (() -> Unit)? = null) {
        if (rnService == null) {
            rnService = HTAliasRouter.getInstance().getService(IRNService::class.java)
        }
        // If the service cannot be resolved, completeCallback is never called.
        rnService?.rnBundleCheckAndDown(completeCallback)
    }

    fun cleanUp() {
        if (rnService == null) {
            rnService = HTAliasRouter.getInstance().getService(IRNService::class.java)
        }
        rnService?.refreshRouterConfig()
    }
}
