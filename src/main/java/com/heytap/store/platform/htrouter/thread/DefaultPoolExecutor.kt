/*
 * Provides one process-wide thread pool, created lazily with double-checked locking: the volatile
 * instance is read first without a lock, then read again inside the class lock before the pool is
 * built. Core and maximum size are both the processor count plus one, the idle time is 30 seconds
 * and the queue holds at most 64 tasks.
 */
package com.heytap.store.platform.htrouter.thread

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Executors of the router (interceptors run on it).
 */
class DefaultPoolExecutor private constructor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
) : ThreadPoolExecutor(
    corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS,
    ArrayBlockingQueue<Runnable>(64), DefaultThreadFactory(),
    RejectedExecutionHandler { _, _ -> }
) {
    companion object {
        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
        private val INIT_THREAD_COUNT = CPU_COUNT + 1
        /**
         * This equals the core size, so the pool never grows past its core threads; for example, 8
         * processors give 9 threads.
         */
        private val MAX_THREAD_COUNT = INIT_THREAD_COUNT
        private const val SURPLUS_THREAD_LIFE = 30L

        @Volatile
        private var instance: DefaultPoolExecutor? = null

        @JvmStatic
        fun getInstance(): DefaultPoolExecutor {
            return instance ?: synchronized(DefaultPoolExecutor::class.java) {
                instance ?: DefaultPoolExecutor(INIT_THREAD_COUNT, MAX_THREAD_COUNT, SURPLUS_THREAD_LIFE).also {
                    instance = it
                }
            }
        }
    }
}
