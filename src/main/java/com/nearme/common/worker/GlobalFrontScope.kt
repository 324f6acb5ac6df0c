/*
 * Coroutine scope running on the main dispatcher; close cancels its shared job, which stops every
 * coroutine launched from it.
 */
package com.nearme.common.worker

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class GlobalFrontScope : CoroutineScope {

    private val job = Job()

    fun close() {
        job.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
}
