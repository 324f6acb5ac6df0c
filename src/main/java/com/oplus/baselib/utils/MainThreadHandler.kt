/*
 * Runs each message's Runnable payload on the main looper. Messages without one are ignored, and
 * exceptions from the task are logged, not rethrown.
 */
package com.oplus.baselib.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 运行在主线程内。
 */
class MainThreadHandler : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message?) {
        if (msg == null || msg.obj !is Runnable) return
        try {
            (msg.obj as Runnable).run()
        } catch (e: Exception) {
            TLog.e(throwable = e)
        }
    }
}
