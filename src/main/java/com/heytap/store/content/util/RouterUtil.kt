/*
 * Passes a URL to DeeplinkHelper only when the context is a non-null Activity and the URL is
 * non-empty; otherwise it returns silently.
 */
package com.heytap.store.content.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper

public object RouterUtil {
    public fun openUrl(context: Context?, url: String?) {
        if (context == null || TextUtils.isEmpty(url) || context !is Activity) {
            return
        }

        DeeplinkHelper.navigation(context as Activity, url!!)
    }
}
