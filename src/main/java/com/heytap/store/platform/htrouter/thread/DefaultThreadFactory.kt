/*
 * Produces the router's pool threads, each named, non-daemon and at normal priority, logging each
 * creation and any exception a task leaves uncaught. A companion counter numbers every factory
 * instance and a per-instance counter numbers its threads, so the third thread of the second
 * factory is named "...pool No.2, thread No.3".
 */
package com.heytap.store.platform.htrouter.thread

import com.heytap.store.platform.htrouter.base.InternalGlobalLogger
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Thread factory for the router's task pools
 */
class DefaultThreadFactory : ThreadFactory {

    private val threadNumber = AtomicInteger(1)
    private val group: ThreadGroup?
    private val namePrefix: String

    init {
        val sm: SecurityManager? = System.getSecurityManager()
        // Uses the security manager's group when one is installed, else the calling thread's
        // group.
        group = sm?.threadGroup ?: Thread.currentThread().threadGroup
        namePrefix = "HTRouter task pool No.${poolNumber.getAndIncrement()}, thread No."
    }

    override fun newThread(r: Runnable?): Thread {
        val name = namePrefix + threadNumber.getAndIncrement()
        InternalGlobalLogger.getInstance().e("HTRouter::", "Thread production, name is [$name]")
        // Stack size 0 asks for the platform's default.
        val thread = Thread(group, r, name, 0)
        // A new thread inherits daemon status and priority from its creator, so both are reset
        // here.
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        if (thread.priority != Thread.NORM_PRIORITY) {
            thread.priority = Thread.NORM_PRIORITY
        }
        thread.setUncaughtExceptionHandler { t, e ->
            run {
                logUncaughtException(t, e)
            }
        }
        return thread
    }

    companion object {
        private val poolNumber = AtomicInteger(1)

        private fun logUncaughtException(thread: Thread, e: Throwable) {
            InternalGlobalLogger.getInstance().e(
                "HTRouter::",
                "Running task appeared exception! thread [${thread.name}], because [${e.message}]"
            )
        }
    }
}
