/*
 * Checks and requests external-storage write permission through PermissionUtil and
 * PermissionDialog. Both methods cast the context to Activity, so a non-Activity context throws
 * ClassCastException.
 */
package com.heytap.store.business.upgrade.impl.util

import android.Manifest
import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.permission.PermissionUtil

object UpgradePermissionCheckUtil {

    /**
     * 是否有了读写外存的权限
     */
    fun hasStoragePermission(context: Context): Boolean {
        return PermissionUtil.checkPermission(context as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     *检查动态权限是否授权，如果没有则会检查是否需要引导用户手动授权
     * @param context
     * @return 如果已经授权则返回为true，
     */
    fun requestStoragePermission(context: Context): Boolean {
        return PermissionDialog.reCheckStoragePermission(context as Activity,
            10001,
            null
        )
    }

}
