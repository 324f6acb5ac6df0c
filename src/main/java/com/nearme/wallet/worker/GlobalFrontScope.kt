/*
 * Provides a coroutine scope on Dispatchers.Default under its own parent Job; close cancels that
 * Job and with it the coroutines launched in the scope.
 */
package com.nearme.wallet.worker

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class GlobalFrontScope : CoroutineScope {
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    fun close() {
        job.cancel()
    }

}
