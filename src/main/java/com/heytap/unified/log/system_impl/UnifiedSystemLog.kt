/*
 * Implements IUnifiedLogger by sending each short level call straight to the matching
 * android.util.Log method; the alias methods keep the interface's empty defaults, so they log
 * nothing.
 */
package com.heytap.unified.log.system_impl

import android.util.Log
import com.heytap.unified.log_kit.IUnifiedLogger

class UnifiedSystemLog : IUnifiedLogger {
    override fun d(tag: String, text: String) {
        Log.d(tag, text)
    }

    override fun e(tag: String, text: String) {
        Log.e(tag, text)
    }

    override fun i(tag: String, text: String) {
        Log.i(tag, text)
    }

    override fun v(tag: String, text: String) {
        Log.v(tag, text)
    }

    override fun w(tag: String, text: String) {
        Log.w(tag, text)
    }
}
