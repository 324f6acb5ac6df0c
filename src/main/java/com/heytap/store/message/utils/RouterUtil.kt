/*
 * Opens a deeplink URL through DeeplinkHelper, doing nothing for a null context or an empty URL;
 * the context must be an Activity.
 */
package com.heytap.store.message.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper

object RouterUtil {
    fun navigate(context: Context?, url: String?, bundle: Bundle? = null) {
        if (context != null && !TextUtils.isEmpty(url)) {
            DeeplinkHelper.navigation(context as Activity, url, bundle = bundle)
        }
    }
}
