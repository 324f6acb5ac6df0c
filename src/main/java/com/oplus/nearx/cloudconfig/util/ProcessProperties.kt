/*
 * Finds the name of the current process, first by matching its own pid among the ActivityManager's
 * running app processes, then by reading /proc/<pid>/cmdline. Any exception in either path is
 * swallowed, and null is returned when neither yields a name.
 */
package com.oplus.nearx.cloudconfig.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object ProcessProperties {
    private fun readCmdline(pid: Int): String? {
        var input: BufferedReader? = null
        try {
            input = BufferedReader(FileReader("/proc/$pid/cmdline"))
            // Only the first line is read; trimming every char up to space also strips the NUL
            // bytes that cmdline uses as separators at its ends.
            return input.readLine()?.trim { it <= ' ' }
        } catch (ignored: Exception) {
        } finally {
            try {
                input?.close()
            } catch (ignored: IOException) {
            }
        }
        return null
    }

    fun getProcessName(context: Context): String? {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = am.runningAppProcesses
            if (processes != null) {
                val pid = Process.myPid()
                val iter = processes.iterator()
                while (iter.hasNext()) {
                    val info = iter.next()
                    if (info.pid == pid && !(info.processName.isNullOrEmpty())) {
                        return info.processName
                    }
                }
            }

            // No name from ActivityManager, fall back to cmdline
            var cmdline = readCmdline(Process.myPid())
            if (!(cmdline.isNullOrEmpty())) {
                val pkgName = context.packageName
                // Accepts the cmdline only if it contains the package name, e.g. "com.app:remote"
                // passes for package "com.app".
                if (cmdline.contains(pkgName)) {
                    return cmdline
                }
            }
        } catch (ignore: Exception) {
        }
        return null
    }
}
