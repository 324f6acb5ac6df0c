/*
 * Names the built-in dispatchers a job may request. Any other string gets its own pool in
 * JobManager.
 */
package com.nearme.common.worker

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.TYPE

/**
 * 异步方法执行线程
 */
object JobThread {

    @Retention(SOURCE)
    @Target(TYPE)
    annotation class Type

    const val Default = "Default"

    const val IO = "IO"

    const val MAIN = "Main"
}
