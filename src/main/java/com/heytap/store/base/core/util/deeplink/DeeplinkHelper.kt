package com.heytap.store.base.core.util.deeplink

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.heytap.store.base.core.util.deeplink.interceptor.IInterceptor
import com.heytap.store.base.core.util.deeplink.interceptor.InterceptorCallback
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavigationCallback
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

/**
 * One entry for opening a link from anywhere: route paths ("/module/Page") and links the router
 * knows go through HTAliasRouter (with the bundle as extras); other links are carried out by a
 * [DeepLinkInterpreter] from the activity. An interceptor (e.g. login) runs first.
 */
object DeeplinkHelper {

    /** Asked before a React Native page opens; it answers through retCallback. */
    interface RnGlobalInterceptorListener {
        fun onInterceptor(contextParma: Context, postcard: Postcard, retCallback: (Boolean) -> Unit)
    }

    @JvmStatic
    var rnGlobalInterceptorListener: RnGlobalInterceptorListener? = null
        private set

    @JvmStatic
    fun setOnRnGlobalInterceptorListener(listener: RnGlobalInterceptorListener?) {
        rnGlobalInterceptorListener = listener
    }

    /**
     * @param interceptor runs before the link is opened
     * @param isFinish finish [context] (when an activity) once the link is opened
     * @param sourceType where the link came from, kept by the interpreter
     * @param bundle extras for a routed page
     * @param callback told whether the link was opened
     * @param onComplete run after the link was handed on
     */
    fun navigation(
        context: Context?,
        url: String?,
        interceptor: IInterceptor? = null,
        isFinish: Boolean = false,
        sourceType: Int = 0,
        bundle: Bundle? = null,
        callback: NavigationCallback? = null,
        onComplete: (() -> Unit)? = null
    ) {
        if (context == null || url.isNullOrBlank()) {
            callback?.onUnArrival(null, "empty link")
            return
        }
        val link = url.trim()
        val interpreter = DeepLinkInterpreter(link, interceptor, false, sourceType)
        val routed = link.startsWith("/") || HTAliasRouter.getInstance().resolveUrl(link) != null
        val open = {
            if (routed || context !is Activity) {
                HTAliasRouter.getInstance().navigate(link, context, null, bundle)
                callback?.onArrival(interpreter)
            } else {
                interpreter.operate(context, callback)
            }
            if (isFinish && context is Activity) context.finish()
            onComplete?.invoke()
        }
        if (interceptor != null && (routed || context !is Activity)) {
            interceptor.process(interpreter, object : InterceptorCallback {
                override fun onContinue(postcard: DeepLinkInterpreter?) {
                    open()
                }

                override fun onInterrupt(postcard: DeepLinkInterpreter?) {
                    callback?.onInterrupt(interpreter)
                }
            })
        } else {
            open()
        }
    }
}
