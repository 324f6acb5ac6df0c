/*
 * Opens a deeplink URL through DeeplinkHelper; when the context is not an Activity, nothing
 * happens and the callback is never invoked.
 */
package com.heytap.store.product_support.util

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavigationCallback

fun navigateTo(
    url: String,
    context: Context,
    callback: NavigationCallback? = null
) {
    val activity = context as? Activity ?: return
    DeeplinkHelper.navigation(activity, url, callback = callback)
}
