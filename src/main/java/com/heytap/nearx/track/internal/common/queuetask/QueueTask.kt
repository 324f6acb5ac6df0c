package com.heytap.nearx.track.internal.common.queuetask

import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs its tasks one after another on a background thread. A task holds the queue until it calls
 * finish(), which may happen later from a callback, so asynchronous work stays in order; a task that
 * throws is finished at once.
 */
class QueueTask {

    private val tasks = LinkedList<TaskRunnable>()

    private var running: TaskRunnable? = null

    fun addTask(task: TaskRunnable) {
        synchronized(tasks) {
            task.queue = this
            tasks.add(task)
            if (running == null) {
                scheduleNext()
            }
        }
    }

    /** Called with the tasks lock held. */
    private fun scheduleNext() {
        val next = tasks.poll()
        running = next
        if (next != null) {
            EXECUTOR.execute {
                try {
                    next.run()
                } catch (t: Throwable) {
                    next.finish()
                }
            }
        }
    }

    internal fun onFinished(task: TaskRunnable) {
        synchronized(tasks) {
            if (running === task) {
                scheduleNext()
            }
        }
    }

    /**
     * One task of a QueueTask; it must call finish() when its work is done.
     */
    abstract class TaskRunnable : Runnable {
        @Volatile
        internal var queue: QueueTask? = null

        fun finish() {
            queue?.onFinished(this)
        }
    }

    private companion object {
        val EXECUTOR: ExecutorService = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "track_queue_task").apply { isDaemon = true }
        }
    }
}
