package com.heytap.store.product.common.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavigationCallback

/**
 * deeplink，H5 跳转
 * @param url 链接
 * @param context Activity
 */
fun navigateToUrl(
    url: String,
    context: Context,
    callback: NavigationCallback? = null,
    bundle: Bundle? = null,
) {
    // Non-Activity contexts are ignored: there is no navigation and the callback is never invoked.
    if (context is Activity) {
        DeeplinkHelper.navigation(context, url,bundle=bundle, callback = callback)
    }
}

/**
 * Same as navigateToUrl(url, context), with the link as receiver.
 */
fun String.navigateToUrl(context: Context) {
    navigateToUrl(this, context)
}
