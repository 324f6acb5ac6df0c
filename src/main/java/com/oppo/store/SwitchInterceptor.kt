/*
 * Router interceptor that redirects comment-editing routes to a web page when the app config flag
 * sIsShowH5Comment is on. A matching route with the flag set navigates to a URL built from the
 * server API host and the bundle's order code, then stops the original route; every other case
 * passes the postcard on unchanged.
 */
package com.oppo.store

import android.content.Context
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Interceptor
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.htrouter.launcher.business.routePath

@Interceptor(priority = 4)
class SwitchInterceptor: IInterceptor {
    override fun init(context: Context?) {

    }

    override fun process(postCard: Postcard, callback: InterceptorCallback) {

        // Matches either the scheme-style or the path-style form of the comment route by prefix; a
        // null route path counts as no match.
        if (postCard.routePath()?.startsWith("oppostore://www.opposhop.cn/app/store/AddComment") == true || postCard.routePath()?.startsWith(
                "/comment/editPage"
            ) == true
        ) {
            if (AppConfig.getInstance().sIsShowH5Comment) {
                postCard.context?.let { activity ->
                    var orderCode = postCard.bundle.getString(
                        "ordercode"
                    )
                    val url = (UrlConfig.ENV.serverApiHost
                            + "/cn/app/comment/append="
                            + orderCode)
                    HTAliasRouter.getInstance().navigate(url, activity)
                }

                // The original route is interrupted even when the postcard has no context and no
                // redirect happened.
                callback.onInterrupt(Exception("sIsShowH5Comment is ${AppConfig.getInstance().sIsShowH5Comment}"))
            } else {
                callback.onContinue(postCard)
            }
        } else {
            callback.onContinue(postCard)
        }
    }
}
