/*
 * Queues runnables onto one shared main-looper handler, which runs them in posting order.
 */
package com.oplus.baselib.utils

object MainThreadRunner {
    private val handler = MainThreadHandler()

    /**
     * 在主线程执行runnable
     */
    fun post(runnable: Runnable) {
        handler.obtainMessage(0, runnable).sendToTarget()
    }
}
