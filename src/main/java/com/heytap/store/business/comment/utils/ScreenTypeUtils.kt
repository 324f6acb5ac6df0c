/*
 * Treats a context as a large screen when the screen adapter utility reports it as either expanded
 * or medium, and also offers the same check as an extension on Context.
 */
package com.heytap.store.business.comment.utils

import android.content.Context
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil

internal fun isLargeScreen(context: Context): Boolean {
    return OStoreScreenAdapterUtil.isExpandedScreen(context) ||
            OStoreScreenAdapterUtil.isMediumScreen(context)
}

/** Same check, called on the context itself. */
@JvmName("isLargeScreenOf")
internal fun Context.isLargeScreen(): Boolean = isLargeScreen(this)
