/*
 * Reports each failed OkHttp call to AutoTrace as a network-failure event tagged with this
 * listener's name and keyed by the request's encoded URL path, unless the exception message
 * mentions NullPointerException.
 */
package com.platform.usercenter.ac.interceptor

import com.platform.usercenter.data.CoreTechnologyTrace
import com.platform.usercenter.trace.rumtime.AutoTrace
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

class HttpEventListener : EventListener() {

    override fun callFailed(call: Call, ioe: IOException) {
        // A null message is still uploaded; only a message containing that text anywhere
        // suppresses the report.
        val message = ioe.message
        // Failures caused by a NullPointerException are not reported
        if (message == null || !message.contains(NULL_EXCEPTION)) {
            AutoTrace.get().upload(CoreTechnologyTrace.netFail(call.request().url.encodedPath, TAG))
        }
    }

    companion object {
        private const val TAG = "HttpEventListener"

        private const val NULL_EXCEPTION = "NullPointerException"
    }
}
