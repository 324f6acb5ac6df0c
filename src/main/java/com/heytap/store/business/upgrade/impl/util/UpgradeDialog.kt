/*
 * Shows the write-permission dialog; a non-Activity context makes the cast throw.
 */
package com.heytap.store.business.upgrade.impl.util

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.util.permission.PermissionUtil

fun showWritePermissionDialog(context: Context) {
    PermissionUtil.showWriteDialog(context as Activity)
}
