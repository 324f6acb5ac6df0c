/*
 * Job kinds. enqueuePeriod repeats only jobs whose workType equals TYPE_PERIODTIME.
 */
package com.nearme.common.worker

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.TYPE

/**
 * 任务类型
 */
object JobType {

    @Retention(SOURCE)
    @Target(TYPE)
    annotation class Type

    const val TYPE_DEFAULT = 0

    const val TYPE_PERIODTIME = 1
}
