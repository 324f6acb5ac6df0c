/*
 * Forwards info and warning lines to logcat under the caller's tag, callable statically from Java.
 */
package com.example.sfxplayer.utils

import android.util.Log

/**
 * 日志工具，包装 android.util.Log
 */
object LogUtil {

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
