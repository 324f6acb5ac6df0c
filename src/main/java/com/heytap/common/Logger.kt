package com.heytap.common

import android.util.Log
import java.util.Locale

/**
 * 网络日志记录，可以通过 [ILogHook],设置调用外部的日志框架，
 * 同时本身也可以直接进行日志的输出
 */
class Logger(
    // 当前日志级别
    private var logLevel: LogLevel = LogLevel.LEVEL_WARNING,
    // tag 前缀，最终拼接 tagPrefix + .  + tag 作为最终的 tag
    private val tagPrefix: String = DEFAULT_TAG
) {

    private companion object {
        // 默认 tag 前缀
        private var DEFAULT_TAG = "TapHttp"
    }

    // 日志 hook
    interface ILogHook {
        /**
         * Returning true means the hook handled the message and Logcat output is skipped. The hook
         * gets the raw format and arguments, not the formatted text.
         */
        fun onInfo(tag: String, format: String, error: Throwable? = null, vararg obj: Any?): Boolean

        fun onError(tag: String, format: String, error: Throwable? = null, vararg obj: Any?): Boolean

        fun onDebug(tag: String, format: String, error: Throwable? = null, vararg obj: Any?): Boolean

        fun onWarning(tag: String, format: String, error: Throwable? = null, vararg obj: Any?): Boolean

        fun onVerbose(tag: String, format: String, error: Throwable? = null, vararg obj: Any?): Boolean
    }

    //  日志 hook
    private var hook: ILogHook? = null

    /**
     * 调用 Logger 打印指定格式的日志
     * @param tag   日志 tag
     * @param format  日志格式串，不带错误堆栈占位参数
     * @param error 错误堆栈
     * @param obj   格式占位参数
     */
    fun verbose(tag: String, format: String, error: Throwable? = null, vararg obj: Any?) {
        // Messages below the configured level return here, before the hook or formatting runs.
        if (logLevel > LogLevel.LEVEL_VERBOSE) {
            return
        }

        var hookFlag: Boolean? = hook?.onVerbose(prefixTag(tag), format, error, *obj)
        // Comparing with TRUE treats a missing hook (null) the same as false, so Logcat still
        // logs.
        if (hookFlag != java.lang.Boolean.TRUE) {
            Log.v(prefixTag(tag), formatMessage(format, *obj), error)
        }
    }

    /**
     * 调用 Logger 打印指定格式的日志
     * @param tag   日志 tag
     * @param format  日志格式串，不带错误堆栈占位参数
     * @param error 错误堆栈
     * @param obj   格式占位参数
     */
    fun debug(tag: String, format: String, error: Throwable? = null, vararg obj: Any?) {
        if (logLevel > LogLevel.LEVEL_DEBUG) {
            return
        }

        var hookFlag: Boolean? = hook?.onDebug(prefixTag(tag), format, error, *obj)
        if (hookFlag != java.lang.Boolean.TRUE) {
            Log.d(prefixTag(tag), formatMessage(format, *obj), error)
        }
    }

    /**
     * 调用 Logger 打印指定格式的日志
     * @param tag   日志 tag
     * @param format  日志格式串，不带错误堆栈占位参数
     * @param error 错误堆栈
     * @param obj   格式占位参数
     */
    fun info(tag: String, format: String, error: Throwable? = null, vararg obj: Any?) {
        if (logLevel > LogLevel.LEVEL_INFO) {
            return
        }

        var hookFlag: Boolean? = hook?.onInfo(prefixTag(tag), format, error, *obj)
        if (hookFlag != java.lang.Boolean.TRUE) {
            Log.i(prefixTag(tag), formatMessage(format, *obj), error)
        }
    }

    /**
     * 调用 Logger 打印指定格式的日志
     * @param tag   日志 tag
     * @param format  日志格式串，不带错误堆栈占位参数
     * @param error 错误堆栈
     * @param obj   格式占位参数
     */
    fun warning(tag: String, format: String, error: Throwable? = null, vararg obj: Any?) {
        if (logLevel > LogLevel.LEVEL_WARNING) {
            return
        }

        var hookFlag: Boolean? = hook?.onWarning(prefixTag(tag), format, error, *obj)
        if (hookFlag != java.lang.Boolean.TRUE) {
            Log.w(prefixTag(tag), formatMessage(format, *obj), error)
        }
    }

    /**
     * 调用 Logger 打印指定格式的日志
     * @param tag   日志 tag
     * @param format  日志格式串，不带错误堆栈占位参数
     * @param error 错误堆栈
     * @param obj   格式占位参数
     */
    fun error(tag: String, format: String, error: Throwable? = null, vararg obj: Any?) {
        if (logLevel > LogLevel.LEVEL_ERROR) {
            return
        }

        var hookFlag: Boolean? = hook?.onError(prefixTag(tag), format, error, *obj)
        if (hookFlag != java.lang.Boolean.TRUE) {
            Log.e(prefixTag(tag), formatMessage(format, *obj), error)
        }
    }

    /**
     * 设置自定义的日志钩子，可通过此钩子，跟日志框架对于，也可以进行外部重新输出
     * @param logHook 日志钩子
     */
    fun setHook(logHook: ILogHook) {
        this.hook = logHook
    }

    /**
     * 提取最末尾的错误堆栈信息
     * @param args  原始参数
     * @return  错误堆栈信息，无则返回 null
     */
    private fun extractThrowable(vararg args: Any?): Throwable? {
        // Only the last argument is checked. A Throwable in any other position stays a format
        // argument.
        var throwable: Throwable? = null
        args?.let {
            if (args.isNotEmpty()) {
                var lastArg = args?.get(it.size - 1)
                if (lastArg is Throwable) {
                    throwable = lastArg
                }
            }
        }
        return throwable
    }


    /**
     * 生成指定内容,content 为 String
     */
    private fun formatMessage(format: String?, vararg args: Any?): String {
        var arguments: Array<out Any?> = args
        var throwable = extractThrowable(*args)
        args?.let {
            if (throwable != null) {
                // The trailing Throwable is removed so it does not fill a placeholder; its stack
                // trace is appended below instead.
                arguments = args.copyOf(args.size - 1)
            }
        }
        // With no arguments the format is returned verbatim, so a bare "%" is safe. A format that
        // throws gives an empty message, not the raw format.
        val result = arguments.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    // Locale.US keeps number formatting the same on every device locale.
                    format?.format(Locale.US, *it)
                } catch (ex: Throwable) {
                    ""
                }
            } ?: format ?: ""
        // Example: format "code %d" with args (404, ex) gives "code 404" followed by two spaces
        // and the stack trace.
        return result + if (throwable != null) {
            "  ${Log.getStackTraceString(throwable)}"
        } else {
            ""
        }
    }

    /**
     * 生成带前缀的 tag
     */
    private fun prefixTag(tag: String?): String {
        // Example with the default prefix: tag "Dns" gives "TapHttp.Dns", and a null or empty tag
        // gives "TapHttp".
        return tag?.takeIf { tag.length != 0 }?.let { "$tagPrefix.$tag" } ?: tagPrefix
    }
}
