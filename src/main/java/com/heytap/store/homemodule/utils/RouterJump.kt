package com.heytap.store.homemodule.utils

import android.app.Activity
import android.os.Bundle
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.interceptor.IInterceptor
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavigationCallback
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

fun shouldBlockLink(link: String?): Boolean = false


/**
 * A LoginInterceptor asks the user service to log in first. Nothing happens if that service is not
 * registered or login fails.
 */
fun jumpWithLogin(context: Activity, link: String?, interpreter: IInterceptor? = null, bundle: Bundle? = null) {
    if (shouldBlockLink(link)) return
    if (interpreter is LoginInterceptor) {
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.loginIfNeeded(true,object :
            LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                // Retries with no interceptor so the login check does not run again.
                jumpWithLogin(context, link, null, bundle)
            }

            override fun loginFailed() {

            }
        })
    } else {
        DeeplinkHelper.navigation(context, link, interpreter, bundle = bundle)
    }
}

/**
 * lastMethod runs only once navigation is attempted. It never runs if login fails or the user
 * service is unavailable.
 */
fun jumpWithLoginAndCallback(context: Activity, link: String?, interpreter: IInterceptor? = null, bundle: Bundle? = null, lastMethod: () -> Unit) {
    if (shouldBlockLink(link)) return
    if (interpreter is LoginInterceptor) {
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.loginIfNeeded(true, object :
            LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                // The interceptor is dropped after a successful login, as in jumpWithLogin.
                navigateWithCallback(context, link, null, bundle, lastMethod)
            }

            override fun loginFailed() {

            }
        })
    } else {
        navigateWithCallback(context, link, interpreter, bundle, lastMethod)
    }

}

/**
 * The same navigation with the activity as receiver, as the home cards call it.
 */
@JvmName("navigateWithCallbackOn")
fun Activity.navigateWithCallback(link: String?, interceptor: IInterceptor? = null, bundle: Bundle? = null, lastMethod: () -> Unit) {
    navigateWithCallback(this, link, interceptor, bundle, lastMethod)
}

/**
 * Navigates to [link] and runs [lastMethod] once navigation arrives, is interrupted or fails.
 */
fun navigateWithCallback(context: Activity, link: String?, interpreter: IInterceptor? = null, bundle: Bundle? = null, lastMethod: () -> Unit) {
    DeeplinkHelper.navigation(context, link, interpreter, bundle = bundle, callback = object :
        NavigationCallback {
        override fun onArrival(urlInterpreter: DeepLinkInterpreter?) {
            lastMethod.invoke()
        }

        override fun onInterrupt(urlInterpreter: DeepLinkInterpreter?) {
            lastMethod.invoke()
        }

        override fun onUnArrival(urlInterpreter: DeepLinkInterpreter?, msg: String?) {
            lastMethod.invoke()

        }
    })
}

/**
 * Opens [link], first asking for login when [interpreter] is a LoginInterceptor, and runs
 * [callback] once navigation is attempted (see jumpWithLoginAndCallback).
 */
fun navigate(context: Activity, link: String?, interpreter: IInterceptor? = null, callback: () -> Unit = {}) {
    jumpWithLoginAndCallback(context, link, interpreter, null, callback)
}

/** The same as navigate(this, link, interpreter, callback). */
@JvmName("navigateFrom")
fun Activity.navigate(link: String?, interpreter: IInterceptor? = null, callback: () -> Unit = {}) {
    navigate(this, link, interpreter, callback)
}

/** The same as navigate(this, link, interpreter, callback). */
fun Activity.jumpWithInterceptor(link: String?, interpreter: IInterceptor? = null, callback: () -> Unit = {}) {
    navigate(this, link, interpreter, callback)
}

/** Opens [link] with no login check, then runs [callback]. */
fun openLink(context: Activity, link: String?, callback: () -> Unit = {}) {
    navigate(context, link, null, callback)
}

/** The same as openLink(this, link, callback). */
@JvmName("openLinkFrom")
fun Activity.openLink(link: String?, callback: () -> Unit = {}) {
    openLink(this, link, callback)
}

/**
 * Opens [link], asking for login first when [interpreter] is a LoginInterceptor, and runs
 * [callback] once navigation is attempted; the same as navigate(context, link, interpreter, callback).
 */
fun openLinkWithCallback(context: Activity, link: String?, interpreter: IInterceptor? = null, callback: () -> Unit = {}) {
    navigate(context, link, interpreter, callback)
}

/** The same as navigate(context, link, interpreter, callback). */
fun navigateWithInterceptor(context: Activity, link: String?, interpreter: IInterceptor? = null, callback: () -> Unit = {}) {
    navigate(context, link, interpreter, callback)
}

/** Opens [link] with no login check and runs [callback] once navigation is attempted. */
fun jumpWithCallback(context: Activity, link: String?, callback: () -> Unit = {}) {
    navigate(context, link, null, callback)
}

/** The same as jumpWithLoginAndCallback(this, link, interpreter, null, callback). */
@JvmName("jumpWithLoginAndCallbackFrom")
fun Activity.jumpWithLoginAndCallback(link: String?, interpreter: IInterceptor? = null, callback: () -> Unit = {}) {
    jumpWithLoginAndCallback(this, link, interpreter, null, callback)
}

/** Opens [link] with no login check and no callback. */
fun routerJump(context: Activity, link: String?) {
    jumpWithLogin(context, link)
}
