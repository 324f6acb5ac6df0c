/*
 * Process-wide thread pool, sized at twice the CPU count, that runs lambdas in the background and
 * hands back a Future.
 */
package com.heytap.store.base.core.util

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object BackgroundExecutor {
    private var executor: ExecutorService =
        Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2)

    fun <T> submit(task: () -> T): Future<T> {
        // Wrapping in Callable exposes the task's return value, or its thrown exception, through
        // the Future.
        return executor.submit(Callable {
            task()
        })
    }
}
