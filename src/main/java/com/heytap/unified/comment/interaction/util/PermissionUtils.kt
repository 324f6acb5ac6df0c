package com.heytap.unified.comment.interaction.util

import android.content.Context
import android.widget.Toast

object PermissionUtils {

    /**
     * Tells the user why a feature can't work after a permission was refused for good; shown as a
     * long toast.
     */
    fun showPermissionTips(context: Context, tips: String) {
        Toast.makeText(context, tips, Toast.LENGTH_LONG).show()
    }
}
