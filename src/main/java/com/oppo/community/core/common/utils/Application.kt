/*
 * Holds the process-wide Application and its Context in top-level lateinit properties. They are
 * filled either by initApplication or by asking ActivityThread.currentApplication through
 * reflection. appInstance and applicationContext call ensureApplication first, so they work
 * without explicit setup as long as reflection returns an Application.
 */
package com.oppo.community.core.common.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build

/**
 * 社区模块全局的 Application 与 Context。
 *
 * 在首次访问本文件中任一成员时，从 ActivityThread 取当前进程的 Application 完成初始化；
 * 也可以通过 [initApplication] 显式指定。
 */
lateinit var application: Application

/** 同 [application]，给 Java 调用方的字段名 */
lateinit var app: Application

/** Application 的 Context */
lateinit var appContext: Context

private var applicationSet = false

/**
 * Evaluated when this file's class is first loaded, so touching any member here tries the
 * reflective lookup once.
 */
@Suppress("unused")
private val autoInit: Boolean = currentApplication()?.let { initApplication(it); true } ?: false

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
private fun currentApplication(): Application? = try {
    Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication")
        .invoke(null) as? Application
} catch (e: Exception) {
    null
}

/** 显式设置全局 Application */
fun initApplication(app: Application) {
    // Set first, so ensureApplication stops retrying once any Application has been supplied.
    applicationSet = true
    application = app
    com.oppo.community.core.common.utils.app = app
    appContext = app.applicationContext ?: app
}

private fun ensureApplication() {
    // If reflection returns null, the lateinit properties stay unset and the next read throws
    // UninitializedPropertyAccessException.
    if (!applicationSet) {
        currentApplication()?.let { initApplication(it) }
    }
}

/** 全局 Application */
fun appInstance(): Application {
    ensureApplication()
    return application
}

/** 全局 Application Context */
fun applicationContext(): Context {
    ensureApplication()
    return appContext
}

/** 系统级 Context：取 Application Context，用于读取屏幕等系统资源 */
fun getSysContext(): Context = applicationContext()

/** 系统资源 */
val systemResources: Resources
    get() = Resources.getSystem()

/** 当前应用包名 */
fun getAppPackageName(): String = applicationContext().packageName

/** 当前应用版本名，取不到时为空串 */
fun getAppVersion(): String = try {
    val context = applicationContext()
    // Android 13 and later use the PackageInfoFlags overload; older versions use the int-flags
    // overload.
    val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0)
    }
    info.versionName ?: ""
} catch (e: Exception) {
    ""
}
