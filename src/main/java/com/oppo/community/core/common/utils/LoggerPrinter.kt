/*
 * Output target for log lines, either with an explicit priority or the printer's default.
 */
package com.oppo.community.core.common.utils

interface LoggerPrinter {
    fun print(level: Int, tag: String, message: String, thr: Throwable?)

    fun printDefault(tag: String, message: String, thr: Throwable?)
}
