/*
 * Creates named, non-daemon, normal-priority threads for JsBridge task pools, and logs each new
 * thread and any uncaught exception. A companion counter shared by all factories gives each
 * factory instance its pool number once, when it is built. Each factory then numbers its own
 * threads from 1, so the second factory's third thread gets a name ending "pool No.2, thread
 * No.3".
 */
package com.heytap.store.platform.jsbridge.core

import android.util.Log
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class DefaultThreadFactory: ThreadFactory {

    private var threadGroup: ThreadGroup?
    private var namePrefix: String
    private val threadCounter = AtomicInteger(1)

    companion object {
        private val poolCounter = AtomicInteger(1)
        private fun logUncaughtException(thread: Thread, ex: Throwable) {
            Log.i(
                "JsBridge::",
                "Running task appeared exception! thread [${thread.name}], because [${ex.message}]"
            )
        }
    }

    init {
        val securityManager = System.getSecurityManager()
        // Falls back to the current thread's group when no security manager is installed.
        threadGroup = securityManager?.threadGroup ?: Thread.currentThread().threadGroup
        namePrefix = "JsBridge task pool No.${poolCounter.getAndIncrement()}, thread No."
    }

    /**
     * @param r the runnable to be executed by the new thread instance
     * @return constructed thread
     */
    override fun newThread(r: Runnable?): Thread {
        val name = namePrefix + threadCounter.getAndIncrement()
        Log.i("JsBridge::", "Thread production, name is [$name]")
        val thread = Thread(threadGroup, r, name, 0)
        // A new thread takes its daemon status and priority from the thread that creates it, so
        // both are reset here.
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        if (thread.priority != Thread.NORM_PRIORITY) {
            thread.priority = Thread.NORM_PRIORITY
        }
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, ex ->
            logUncaughtException(thread, ex)
        }
        return thread
    }
}
