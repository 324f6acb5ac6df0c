package com.nearme.wallet.worker

import java.util.Random
import java.util.concurrent.atomic.AtomicLong

abstract class AbstractJob {


    companion object {
        private val sJobId = AtomicLong(-1)
    }

    @Volatile
    private var isCancel = false

    /**
     * 取消一个 job
     */
    fun cancel() {
        // This only sets a flag. A doWork already running is not interrupted, but JobManager will
        // not launch or re-queue the job.
        isCancel = true
    }

    /**
     * 工作的实现
     */
    abstract fun doWork()

    /**
     * 介绍工作的不同类型 key
     */
    abstract fun getWorkType(): @JobType.Type Int

    /**
     * 工作线程的类型
     */
    open fun getWorkThread(): @JobThread.Type String {
        return JobThread.Default
    }

    /**
     * 开启工作 delay 的时间 --- 单位 毫秒.
     */
    abstract fun getDelayTime(): Long

    /**
     * 在 doWork 结束 下一次开始的时间 --- to 单位：毫秒 ， 注意！！！ 大于1秒算是性能优化部分
     */
    abstract fun getPeriodTime(): Long

    /**
     * 最小间隔时间
     * 结构实现需要
     * 判断 jobTag 是否需要 interval
     * 当前时间 和 上次任务的执行时间的 差值是否超过 interval
     */
    open fun getMinIntervalTime(): Long {
        return 0L
    }

    /**
     * 全局唯一
     */
    abstract fun getJobTag(): String

    val isAlive: Boolean
        get() = !isCancel


    /**
     * 每次获取 jobId 增加 1，防止 jobId 冲突
     */
    @Synchronized
    fun generateNextJobId(): Long {
        // Any positive value means the counter is already seeded, and each later call adds 1.
        if (sJobId.get() > 0) {
            return sJobId.incrementAndGet()
        } else {
            // The first call picks a start in 10000..29999. nextInt(30000) gives 0..29999, and
            // values below 10000 get 10000 added, so 4321 becomes 14321.
            var nextInt = Random(System.currentTimeMillis()).nextInt(30000).toLong()
            if (nextInt < 0) {
                nextInt *= -1
            }
            if (nextInt < 10000L) {
                nextInt += 10000L
            }
            if (!sJobId.compareAndSet(-1L, nextInt)) {
                return sJobId.incrementAndGet()
            }
            return nextInt
        }
    }

    /**
     * Every read advances the counter shared by all jobs, so read it once and keep the value.
     */
    val jobId: Long
        get() = generateNextJobId()

}
