package com.heytap.store.business.livevideo.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

/**
 * The overlay ("draw over other apps") permission that the floating live window needs: checks it,
 * and asks the user to grant it in the system settings.
 */
object FloatPermissionManager {

    /** Told when the user turns the permission request down. */
    fun interface RequestFloatPermissionListener {
        fun onCancel()
    }

    @JvmStatic
    fun hasFloatPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

    /**
     * Asks whether to open the overlay settings of this app for the room [roomId] ([title],
     * shown in [liveStyle]). Going on opens the settings page; declining calls [listener], and
     * with [isClose] the room is left as well, which the listener does.
     */
    @JvmStatic
    fun showDialogWithListener(
        activity: Activity,
        title: String?,
        roomId: String,
        liveStyle: String,
        isClose: Boolean,
        listener: RequestFloatPermissionListener?,
        anchorId: String
    ) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage("开启悬浮窗权限后，可以小窗继续观看直播")
            .setPositiveButton("去开启") { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.packageName)
                )
                runCatching { activity.startActivity(intent) }
            }
            .setNegativeButton(if (isClose) "退出直播" else "取消") { dialog, _ ->
                dialog.dismiss()
                listener?.onCancel()
            }
            .setCancelable(false)
            .show()
    }
}
