/*
 * Wraps HTAliasRouter navigation and reduces its four route callbacks to one success flag,
 * checking the URL and context before routing.
 */
package com.oppo.store.deeplink

import android.content.Context

import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.callback.NavigationCallback
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

/**
 * 封装路由跳转，并回调跳转结果
 *
 * @param url 跳转的url
 * @param context 上下文
 * @param callback （可选）回调，true表示成功，false表示失败
 */
fun navigateToUrl(
    url: String?,
    context: Context?,
    callback: ((isSuccess: Boolean) -> Unit)?
) {
    // A null or empty url, or a null context, reports false at once without calling the router.
    if (url.isNullOrEmpty() || context == null) {
        // 1. 参数校验
        callback?.invoke(false)
        return
    }

    // 2. 执行跳转
    val target = HTAliasRouter.getInstance()
    // onLost reports false and onArrival reports true; onFound and onInterrupt do nothing, so an
    // interrupted route reports neither result.
    target.navigate(url, context, callback = object : NavigationCallback {
        override fun onFound(postcard: Postcard) {
            // do nothing
        }

        override fun onLost(postcard: Postcard) {
            callback?.invoke(false)
        }

        override fun onArrival(postcard: Postcard) {
            callback?.invoke(true)
        }

        override fun onInterrupt(postcard: Postcard) {
            // do nothing
        }
    })
}
