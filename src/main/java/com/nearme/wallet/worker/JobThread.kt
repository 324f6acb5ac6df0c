/*
 * Defines the thread labels that JobManager maps to Dispatchers.Default, IO and Main; the Type
 * annotation lets lint restrict annotated Strings to these labels.
 */
package com.nearme.wallet.worker

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

object JobThread {
    const val Default = "Default"
    const val IO = "IO"
    const val MAIN = "Main"

    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(Default, IO, MAIN)
    annotation class Type


}
