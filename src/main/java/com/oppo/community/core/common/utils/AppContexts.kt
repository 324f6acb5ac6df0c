/*
 * Function wrappers that return the global Application and Context from Application.kt,
 * initialising them first if needed.
 */
package com.oppo.community.core.common.utils

import android.app.Application
import android.content.Context

/**
 * 函数形式的全局 Application / Context（属性形式见 Application.kt）。
 */
fun appContext(): Context = applicationContext()

fun getAppContext(): Context = applicationContext()

fun application(): Application = appInstance()

fun getApplication(): Application = appInstance()
