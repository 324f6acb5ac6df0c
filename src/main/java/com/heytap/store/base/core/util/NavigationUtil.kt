package com.heytap.store.base.core.util

import android.content.Context
import android.provider.Settings

/** Value of the system "navigation_mode" setting for full-screen gesture navigation. */
private const val NAV_MODE_GESTURAL = 2

/**
 * True when the system navigates by full-screen gestures instead of a button bar.
 */
fun isGestureNavMode(context: Context?): Boolean {
    context ?: return false
    return try {
        Settings.Secure.getInt(context.contentResolver, "navigation_mode", 0) == NAV_MODE_GESTURAL
    } catch (e: Exception) {
        false
    }
}
