/*
 * Opens the app's notification settings page. It falls back to the app details page when the first
 * page cannot be started, and does nothing if neither can.
 */
package com.heytap.store.platform.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens system settings pages of the app.
 */
object GotoSettingsUtil {
    @JvmStatic
    fun openNotificationSettings(context: Context) {
        // NEW_TASK lets the page start from a context that is not an activity.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // The package URI points the details page at this app; a failure here is swallowed.
            val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(details)
            } catch (ignored: Exception) {
            }
        }
    }
}
