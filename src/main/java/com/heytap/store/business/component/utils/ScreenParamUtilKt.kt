package com.heytap.store.business.component.utils

import android.content.Context
import android.content.res.Configuration

import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.platform.tools.ContextGetterUtils

/**
 * Is not small screen; falls back to the application context when [context] is null
 */
fun isNotSmallScreen(context: Context?) :Boolean {
    // If no context can be found at all, the result is false.
    val cxt = context ?: ContextGetterUtils.getApplication()
    return cxt?.let {
        !OStoreScreenAdapterUtil.isSmallScreen(it)
    } ?: false
}

/**
 * Is not small screen for the application context; [isIncludeFoldWindow] is not used
 */
fun isNotSmallScreenFoldAware(isIncludeFoldWindow: Boolean = true) :Boolean {
    val cxt = ContextGetterUtils.getApplication()

    return isNotSmallScreen(cxt)
}

/**
 * Is landscape large screen
 */
fun isLandscapeLargeScreen(): Boolean {
    val cxt = ContextGetterUtils.getApplication()
    // Orientation is read from the application's configuration, not from any Activity. The result
    // is true only when the screen is large and in landscape.
    return isNotSmallScreenFoldAware().and(
        with(cxt.resources.configuration.orientation) {
            this == Configuration.ORIENTATION_LANDSCAPE
        }
    )
}

/**
 * Width of the application's screen in px, as the current configuration reports it
 */
fun getScreenWidth(): Int {
    return ContextGetterUtils.getApplication().resources.displayMetrics.widthPixels
}
