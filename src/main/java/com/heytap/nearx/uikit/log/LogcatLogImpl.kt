/*
 * Writes log calls to Android logcat. log adds any throwable's stack trace to the text,
 * logLongMessage splits the text into pieces of at most MAX_LOG_LENGTH characters, and logToLogcat
 * sends each piece to the Log method that matches the priority.
 */
package com.heytap.nearx.uikit.log

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * description: 日志输出接口实现；
 *
 */
class LogcatLogImpl : LogDelegate {

    override fun log(priority: Int, tag: String, message: String?, t: Throwable?) {
        var msg: String? = message
        if (message == null || message.isEmpty()) {
            if (t == null) {
                // When the message is null or empty and there is no throwable, nothing is printed.
                return
            }
            //没有message内容，直接输出异常信息
            msg = getStackTraceString(t)
        } else {
            //有消息直接打印，有异常信息附加异常信息
            if (t != null) {
                msg = message + "\n" + getStackTraceString(t)
            }
        }
        // msg cannot be null here, because the message was non-empty or it was replaced by the
        // stack trace.
        logLongMessage(priority, tag, msg!!)
    }

    fun logLongMessage(priority: Int, tag: String, message: String) {
        val length = message.length
        // For example, 9500 characters gives a count of 2, so two 4000-character pieces are
        // printed and then the 1500-character remainder. Exactly 4000 characters prints one piece
        // and no remainder.
        val count = length / MAX_LOG_LENGTH

        if (count > 0) {
            var start = 0
            var i = 0
            while (i < count) {
                val sub = message.substring(start, start + MAX_LOG_LENGTH)
                logToLogcat(priority, tag, sub)

                i++
                start += MAX_LOG_LENGTH
            }
            // 剩下不足一行的日志
            if (start < length) logToLogcat(priority, tag, message.substring(start, length))
        } else {
            //小于长度限制，直接输出
            logToLogcat(priority, tag, message)
        }
    }

    private fun logToLogcat(priority: Int, tag: String, sub: String) {
        // Any priority outside the six Log constants is printed as verbose.
        when (priority) {
            Log.VERBOSE -> Log.v(tag, sub)
            Log.DEBUG -> Log.d(tag, sub)
            Log.INFO -> Log.i(tag, sub)
            Log.WARN -> Log.w(tag, sub)
            Log.ERROR -> Log.e(tag, sub)
            Log.ASSERT -> Log.wtf(tag, sub)
            else -> Log.v(tag, sub)
        }
    }

    private fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    companion object {
        private const val MAX_LOG_LENGTH = 4000
    }
}
