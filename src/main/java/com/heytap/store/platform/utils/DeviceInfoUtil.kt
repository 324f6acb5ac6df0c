/*
 * Reports whether an app package is installed, using a PackageManager lookup.
 */
package com.heytap.store.platform.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils

object DeviceInfoUtil {

    @SuppressLint("WrongConstant")
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        var packageInfo: ApplicationInfo? = null
        try {
            if (!TextUtils.isEmpty(packageName)) {
                packageInfo = context.packageManager.getApplicationInfo(packageName, 1)
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        // An empty name, or a NameNotFoundException from the lookup, leaves packageInfo null, so
        // the result is false.
        return packageInfo != null
    }

}
