/*
 * Queues an HTTP request, called from a worker thread, and delivers the outcome to the given
 * callback.
 */
package com.braratra.offlinepkg.service.http

import androidx.annotation.WorkerThread
import java.io.IOException

interface IHttpEngine {

    @WorkerThread
    @Throws(IOException::class)
    fun enqueue(
        request: IHttpRequest,
        responseCallback: IHttpCallback
    )
}
