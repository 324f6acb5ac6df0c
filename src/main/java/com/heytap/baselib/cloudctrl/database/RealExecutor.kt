package com.heytap.baselib.cloudctrl.database

import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

private val EXECUTOR: ExecutorService = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "cloudctrl-step").apply { isDaemon = true }
}

/**
 * Runs one step task on the input that the subclass supplies (by overriding getInput or inputData):
 * execute runs it on the calling thread, enqueue on a background thread. A cancelled executor runs
 * nothing more; each executor runs at most once.
 */
abstract class RealExecutor<In, Out>(private val task: ICloudStepTask<In, Out>) : IExecutor<In, Out> {

    private val executed = AtomicBoolean(false)

    @Volatile
    private var canceled = false

    override fun getInput(): In = inputData()

    /** Same as getInput, for subclasses that override this name. */
    open fun inputData(): In = throw UnsupportedOperationException("no input for ${task.configId()}")

    @Throws(IOException::class)
    override fun execute(): Result<Out> {
        check(executed.compareAndSet(false, true)) { "Already executed: ${task.configId()}" }
        if (canceled) throw IOException("Canceled: ${task.configId()}")
        return task.process(getInput())
    }

    override fun enqueue(callback: Callback<Out>) {
        EXECUTOR.execute {
            try {
                callback.onResult(execute())
            } catch (t: Throwable) {
                callback.onFailure(t)
            }
        }
    }

    override fun cancel() {
        canceled = true
    }

    override fun isExecuted(): Boolean = executed.get()
}
