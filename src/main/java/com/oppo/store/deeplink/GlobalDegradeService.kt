/*
 * Acts as the router's fallback when a route path is not found. It rebuilds the original URL from
 * the postcard and lets DeepLinkInterpreter handle it as a deeplink, adding a LoginInterceptor
 * when the route's bundle asks for login.
 */
package com.oppo.store.deeplink

import android.app.Activity
import android.app.Application
import android.content.Context

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.facade.service.DegradeService
import com.heytap.store.platform.htrouter.launcher.business.getOriginUrl
import com.heytap.store.platform.tools.ToastUtils

/**
 * Registered under this path so the router can find it as its degrade service.
 */
@Route(path = "/service/GlobalDegradeService")
class GlobalDegradeService : DegradeService {
    override fun init(context: Context?) {

    }

    override fun onRouteLost(context: Context?, postcard: Postcard?) {
        // A missing postcard, bundle or key gives false, so no login interceptor is added.
        val needLogin = postcard?.bundle?.getBoolean("need_login") ?: false
        // An Application context ends handling here with a toast, before any URL or interceptor is
        // prepared.
        if (postcard?.context is Application) {
            ToastUtils.showToast("Error: context is Application.")
            return
        }

        // Empty when the postcard or its origin URL is absent.
        val finalOriginUrl = if (postcard == null) "" else (postcard.getOriginUrl() ?: "")
        val interceptor: LoginInterceptor?

        if (needLogin) {
            interceptor = LoginInterceptor()
        } else {
            interceptor = null
        }
        // A null or non-Activity context makes the method return silently.
        val activity = postcard?.context as? Activity ?: return
        DeepLinkInterpreter(finalOriginUrl, interceptor)
            .operate(activity, null)
    }
}
