/*
 * The top-level function navigate passes an activity, an optional link, an interceptor and a
 * bundle straight to DeeplinkHelper.navigation, passing the bundle by name.
 */
package com.heytap.store.business.marketing.util

import android.app.Activity
import android.os.Bundle
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.interceptor.IInterceptor

fun navigate(
    context: Activity,
    link: String? = null,
    interpreter: IInterceptor? = null,
    bundle: Bundle? = null
) {
    DeeplinkHelper.navigation(context, link, interpreter, bundle = bundle)
}
