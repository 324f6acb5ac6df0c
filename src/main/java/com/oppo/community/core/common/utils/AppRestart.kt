/*
 * Restarts the app by launching its launcher activity as a new task that clears the old one, and
 * can kill the current process afterwards.
 */
package com.oppo.community.core.common.utils

import android.content.Intent
import android.os.Process
import kotlin.system.exitProcess

/**
 * 重新启动应用：以新任务打开启动页并清掉现有任务栈；[killProcess] 为 true 时随后结束当前进程，
 * 让新设置在全新进程中生效。
 */
fun restartApp(killProcess: Boolean) {
    val context = applicationContext()
    // Returns without doing anything if the package has no launch intent.
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    context.startActivity(intent)
    if (killProcess) {
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
