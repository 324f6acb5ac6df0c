package com.heytap.baselib.cloudctrl.database

/**
 * The output of one cloud config step.
 */
class Result<out T>(private val data: T) {
    fun data(): T = data

    override fun toString(): String = "Result(data=$data)"
}
