package com.oppo.community.core.service.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Jumps to system pages from community screens.
 */
object BaseJumpUtil {

    /** Opens the system settings page of this app (its permissions and storage). */
    @JvmStatic
    fun jumpToAppInfo(context: Context?) {
        if (context == null) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // no settings activity to answer: nothing to open
        }
    }
}
