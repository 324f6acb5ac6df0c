/*
 * Appends the exception's class name, a colon and its message to the call's recorded error text,
 * and does nothing when the call has no stat.
 */
package com.heytap.okhttp.extension

import com.heytap.okhttp.extension.util.CallExtFunc
import okhttp3.Call
import okhttp3.OkHttpClient

object ExceptionStub {
    @JvmStatic
    fun recordException(client: OkHttpClient, call: Call, e: Exception) {
        CallExtFunc.getStat(call)?.let {
            //记录异常到stat中
            it.httpStat.errorMessage.append(e::class.java.name).append(":").append(e.message)
        }
    }
}
