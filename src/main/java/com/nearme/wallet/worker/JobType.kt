/*
 * Lists the work types; JobManager.enqueuePeriod reschedules only TYPE_PERIODTIME jobs, and the
 * Type annotation lets lint restrict annotated Ints to these two values.
 */
package com.nearme.wallet.worker

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

object JobType {

    const val TYPE_DEFAULT = 0
    const val TYPE_PERIODTIME = 1


    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(TYPE_DEFAULT, TYPE_PERIODTIME)
    annotation class Type


}
