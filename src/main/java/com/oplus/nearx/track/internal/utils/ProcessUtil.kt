/*
 * Works out the current process name once and caches it for all later calls. The name comes from
 * Application.getProcessName on Android P and later, or else from the running-process list matched
 * by pid. isMainProcess compares that name with the package name.
 */
package com.oplus.nearx.track.internal.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * The name of the current process and whether it is the app's main process (the one named after the
 * package).
 */
object ProcessUtil {

    @Volatile
    private var processName: String? = null

    fun getProcessName(): String = getCurProcessName(GlobalConfigHelper.context)

    fun getCurrentProcessName(): String = getProcessName()

    fun getCurProcessName(context: Context): String {
        processName?.let { return it }
        var name: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName()
        }
        if (name.isNullOrEmpty()) {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            name = manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
        // When neither source gives a name, the package name is used, so isMainProcess then
        // answers true. For example, "com.app:push" is not the main process, while "com.app" is.
        val result = if (name.isNullOrEmpty()) context.packageName else name
        processName = result
        return result
    }

    fun isMainProcess(): Boolean {
        val context = GlobalConfigHelper.context
        return getCurProcessName(context) == context.packageName
    }
}
