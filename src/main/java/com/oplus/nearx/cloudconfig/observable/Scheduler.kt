/*
 * Two shared schedulers hand out workers: io runs tasks on a replaceable executor, a fixed pool of
 * five threads by default, and mainThread runs them on the Android main looper. createWorker
 * builds a new IOWorker around whichever executor is current at that call, so setExecutor only
 * affects workers created afterwards.
 */
package com.oplus.nearx.cloudconfig.observable

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Scheduler private constructor(private val onMain: Boolean = false) {

    companion object {

        private var ioExecutor: ExecutorService = Executors.newFixedThreadPool(5)

        fun execute4(task: Runnable) {
            ioExecutor.execute(task)
        }

        private val ioScheduler: Scheduler = Scheduler()

        private val mainScheduler: Scheduler = Scheduler(true)

        @JvmStatic
        fun io(): Scheduler = ioScheduler

        fun setExecutor(executor: ExecutorService) {
            ioExecutor = executor
        }

        @JvmStatic
        fun mainThread(): Scheduler = mainScheduler
    }

    /**
     * Lazy so the Handler is made only when the main scheduler first creates a worker; the io
     * scheduler never touches it.
     */
    private val mainWorker: MainWorker by lazy { MainWorker() }

    fun createWorker(): Worker {
        return if (onMain) mainWorker else IOWorker(ioExecutor)
    }

    interface Worker {
        fun schedule(action: Runnable)
    }

    class IOWorker(private val executor: Executor) : Worker {
        override fun schedule(action: Runnable) {
            executor.execute(action)
        }
    }

    class MainWorker : Worker {

        private val handler = Handler(Looper.getMainLooper())

        override fun schedule(action: Runnable) {
            // Already on the main thread the action runs inline and synchronously; from any other
            // thread it is posted and runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run()
            } else {
                handler.post { action.run() }
            }
        }
    }
}
