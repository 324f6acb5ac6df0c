/*
 * Chains the interceptors by recursion. Each interceptor's onContinue counts down a latch sized to
 * the interceptor count and starts the next one. onInterrupt stores the cause in postcard.tag and
 * releases the latch. A task waits on the latch and then picks the outcome. With no interceptors
 * the route continues at once on the calling thread.
 */
package com.heytap.store.platform.htrouter.core

import android.content.Context
import com.heytap.store.platform.htrouter.exception.HandlerException
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.service.InterceptorService
import com.heytap.store.platform.htrouter.thread.CancelableCountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs the registered interceptors one after another, off the main thread, and continues or
 * interrupts the route with their verdict. Gives up after the postcard's timeout (seconds).
 */
@Route(path = "/htrouter/service/interceptor")
class InterceptorServiceImpl : InterceptorService {

    override fun doInterceptions(postcard: Postcard, callback: InterceptorCallback) {
        val interceptors = LogisticsCenter.interceptors()
        if (interceptors.isEmpty()) {
            callback.onContinue(postcard)
            return
        }
        val task = Runnable {
            val latch = CancelableCountDownLatch(interceptors.size)
            try {
                execute(0, latch, postcard, interceptors.size)
                // An interceptor that never calls back leaves the count above zero, so the wait
                // lasts the full timeout and the route is interrupted as timed out.
                latch.await(postcard.timeout.toLong(), TimeUnit.SECONDS)
                when {
                    latch.count > 0 -> callback.onInterrupt(HandlerException("The interceptor processing timed out."))
                    // With three interceptors that all continue and no tag set, the count reaches
                    // zero and the route continues. A tag that is not a Throwable is wrapped in a
                    // HandlerException with its text.
                    postcard.tag != null -> callback.onInterrupt(postcard.tag as? Throwable ?: HandlerException(postcard.tag.toString()))
                    else -> callback.onContinue(postcard)
                }
            } catch (e: Exception) {
                callback.onInterrupt(e)
            }
        }
        val executor = LogisticsCenter.executor
        // Without an executor the task runs on the caller's thread and can block it for the whole
        // timeout.
        if (executor != null) executor.execute(task) else task.run()
    }

    private fun execute(index: Int, latch: CancelableCountDownLatch, postcard: Postcard, size: Int) {
        if (index < size) {
            val interceptor = LogisticsCenter.interceptors()[index]
            interceptor.process(postcard, object : InterceptorCallback {
                override fun onContinue(postcard: Postcard) {
                    // Last interceptor excute over with no exception.
                    latch.countDown()
                    // The next interceptor runs on whatever thread called onContinue.
                    execute(index + 1, latch, postcard, size)
                }

                override fun onInterrupt(exception: Throwable?) {
                    // Last interceptor execute over with fatal exception.
                    postcard.tag = exception ?: HandlerException("No message.")
                    latch.releaseAll()
                }
            })
        }
    }

    override fun init(context: Context?) {
    }
}
