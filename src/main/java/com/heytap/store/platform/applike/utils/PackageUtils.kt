/*
 * Detects whether the installed app's version name or code differs from the pair last saved in
 * SharedPreferences. isVersionChanged stores the new pair in the shared versionName and
 * versionCode fields only when it differs. saveVersionInfo writes those fields, so it must run
 * after isVersionChanged has reported a change.
 */
package com.heytap.store.platform.applike.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object PackageUtils {
    /**
     * Set only by isVersionChanged when a change is found, then read by saveVersionInfo.
     */
    var versionName: String? = null
    var versionCode: Long = 0

    /**
     * get apk's package info
     *
     * @param context
     * @return packageinfo
     */
    private fun getPackageInfo3(context: Context): PackageInfo? {
        // Stays null if the lookup throws, which isVersionChanged treats as a changed version.
        var pi: PackageInfo? = null
        try {
            val pm = context.packageManager
            pi = pm.getPackageInfo(
                context.packageName,
                PackageManager.GET_CONFIGURATIONS
            )
        } catch (e: Exception) { // ignore
        }
        return pi
    }

    private fun readVersionCode(packageInfo: PackageInfo): Long {
        return when {
            // Below API 28 the int versionCode is widened, and from API 28 on the long form is
            // read.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P ->
                packageInfo.versionCode.toLong()
            else ->
                packageInfo.longVersionCode
        }
    }

    fun isVersionChanged(context: Context): Boolean {
        val pi = getPackageInfo3(context)
        // Defaults to true, so unavailable package info counts as a change.
        var isChanged = true
        if (pi != null) {
            val curName = pi.versionName
            val curCode = readVersionCode(pi)
            val sp = context.getSharedPreferences(
                Consts.SP_CACHE_NAME, Context.MODE_PRIVATE
            )
            val lastName = sp.getString(Consts.KEY_LAST_VERSION_NAME, null)
            //默认-1不可能匹配
            val lastCode = sp.getLong(Consts.KEY_LAST_VERSION_CODE, -1L)
            //version's code and name all equals is not changed.
            if (curName == lastName && curCode == lastCode) {
                isChanged = false
            } else {
                // Kept for saveVersionInfo, since nothing is persisted here.
                versionCode = curCode
                versionName = curName
            }
        }
        return isChanged
    }

    fun saveVersionInfo(context: Context) {
        // Skips writing until isVersionChanged has found a change, because both fields keep their
        // initial null and 0 until then.
        if (versionName.isNullOrEmpty() || versionCode == 0L) {
            return
        }

        val sp = context.getSharedPreferences(
            Consts.SP_CACHE_NAME, Context.MODE_PRIVATE
        )
        sp.edit()
            .putString(Consts.KEY_LAST_VERSION_NAME, versionName).putLong(
                Consts.KEY_LAST_VERSION_CODE, versionCode
            ).apply()
    }
}
