package com.nearme.common.worker

import java.util.Random
import java.util.concurrent.atomic.AtomicLong

abstract class AbstractJob {
    private var isCancel: Boolean = false
    /**
     * This counter is shared by all jobs, so ids are numbered across instances.
     */
    companion object {
        private val sJobId = AtomicLong(-1L)
    }
    abstract fun getJobTag(): String

    /**
     * The id is assigned once when the job is created, so every read returns the same id.
     */
    val jobId: Long = generateNextJobId()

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
        if (!sJobId.compareAndSet(-1L, id)) {
            return sJobId.incrementAndGet()
        }
        return id
    }
}
