package com.nearme.common.worker

import java.util.Random
import java.util.concurrent.atomic.AtomicLong

abstract class AbstractJob {
    private var isCancel: Boolean = false
    /**
     * This counter belongs to each instance, so each job numbers its own ids.
     */
    private val sJobId = AtomicLong(-1L)
    abstract fun getJobTag(): String

    /**
     * Every read advances the counter, so two reads return different ids.
     */
    val jobId: Long
        get() = generateNextJobId()

    abstract val workType: Int

    open val workThread: String
        get() = "Default"

    open val minIntervalTime: Long
        get() = 0L

    abstract val delayTime: Long

    abstract val periodTime: Long

    abstract fun doWork()

    fun cancel() {
        isCancel = true
    }

    fun isAlive(): Boolean {
        return !isCancel
    }

    @Synchronized
    fun generateNextJobId(): Long {
        // Once seeded, later calls just increment; for example, 12345 is followed by 12346.
        if (sJobId.get() > 0) {
            return sJobId.incrementAndGet()
        }
        // First id is a random value in [10000, 30000)
        var id = Random(System.currentTimeMillis()).nextInt(30000).toLong()
        id = if (id < 0) id * -1 else id
        if (id < 10000) {
            id += 10000
        }
        sJobId.set(id)
        return sJobId.get()
    }
}
