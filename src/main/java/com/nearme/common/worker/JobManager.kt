/*
 * Runs AbstractJob work on coroutines in GlobalScope, choosing each dispatcher from the job's
 * workThread string. enqueueThread launches one coroutine per job. enqueueSingleThread runs a
 * batch in order on one shared thread. enqueuePeriod schedules itself again after each run. Every
 * path skips jobs that are not alive or whose minIntervalTime has not passed since the time in
 * jobHistory, and only enqueueSingleThread writes that time.
 */
package com.nearme.common.worker

import android.text.TextUtils
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.newSingleThreadContext

/**
 * @description: 基于协程实现的线程控制
 */

class JobManager private constructor() {

    companion object {

        /**
         * Holds the pools created for custom names, one pool per name, and is guarded by the
         * synchronized lookup.
         */
        private val dispatcherMap: MutableMap<String, CoroutineContext> = HashMap()
        /**
         * Every enqueueSingleThread call shares this one thread, so those jobs never run in
         * parallel.
         */
        private val singleThreadCoroutineDispatcher = newSingleThreadContext("wallet-coroutine-single")
        //<任务标签，上一次执行时间>
        private val jobHistory: MutableMap<String, Long> = ConcurrentHashMap()
        private const val TAG = "JobManager"
        val instance: JobManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            JobManager()
        }


        /**
         * It is synchronized so two callers asking for the same new name cannot both create a
         * pool. Example: "net" first creates an 8-thread pool named Wallet-coroutine-net, and
         * later calls return that cached pool. A null or empty name falls to Dispatchers.Default.
         */
        @Synchronized
        private fun getCoroutineDispatcher(name: String?): CoroutineContext {

            if (TextUtils.isEmpty(name) || JobThread.Default == name) return Dispatchers.Default//默认线程
            if (JobThread.IO == name) {
                return Dispatchers.IO
            } else if (JobThread.MAIN == name) {
                return Dispatchers.Main
            }

            //已存在直接用
            if (name != null) {
                if (dispatcherMap.containsKey(name)) {
                    return dispatcherMap[name]!!
                }
            }
            val dispatcher = newFixedThreadPoolContext(8, "Wallet-coroutine-$name")
            if (name != null) {
                dispatcherMap[name] = dispatcher
            }
            return dispatcher
        }

        /**
         * job小于设定的时间间隔时，不允许执行
         */
        private fun needExecInterval(job: AbstractJob): Boolean {
            val jobTag = job.getJobTag()
            if (jobHistory.containsKey(jobTag)) {
                // Example: with minIntervalTime 5000 and a last run 3000 ms ago, 5000 > 3000, so
                // the job is refused. A tag with no entry always runs.
                if (job.minIntervalTime > System.currentTimeMillis() - jobHistory[jobTag]!!) {
                    Log.d(TAG, "Job tag=" + job.getJobTag() + " work interval <" + job.minIntervalTime + ", so do not work at this time")
                    return false
                }
            }
            return true
        }


        /**
         * 取消任务
         */
        fun cancelJob(vararg jobs: AbstractJob) {
            if (jobs.isNotEmpty()) {
                for (job in jobs) {
                    Log.w(TAG, "thread name=" + Thread.currentThread().name)
                    job.cancel()
                }
            }
        }

        /**
         * 周期执行的任务
         */
        fun enqueuePeriod(job: AbstractJob) {
            // The alive check runs again on each round, so cancelling the job stops the cycle.
            if (job.isAlive()) {
                if (needExecInterval(job)) {
                    GlobalScope.launch(getCoroutineDispatcher(job.workThread)) {
                        Log.w(TAG, "thread name=" + Thread.currentThread().name)
                        delay(job.delayTime)
                        job.doWork()
                        if (job.workType == JobType.TYPE_PERIODTIME) {
                            // A period of 1000 ms or less ends the cycle after this run. Example:
                            // with periodTime 60000, it waits 60 s and then calls enqueuePeriod,
                            // which checks alive and interval again.
                            if (job.periodTime <= 1000L) {
                                Log.w(TAG, "periodTime < 1000,too often")
                            } else {
                                delay(job.periodTime)
                                enqueuePeriod(job)
                            }
                        }
                    }
                }
            }
        }

        /**
         * 保证任务只在单线程执行
         * 已结束的Job会跳过
         */
        fun enqueueSingleThread(vararg jobs: AbstractJob) {

            // One coroutine handles the jobs in argument order. delay lets other coroutines use
            // the thread in between, but this batch stays in sequence.
            GlobalScope.launch(singleThreadCoroutineDispatcher) {
                for (job in jobs) {
                    if (job.isAlive()) {
                        if (needExecInterval(job)) {
                            // The time is stored before the delay, so the interval counts from
                            // scheduling, not from when doWork ends.
                            jobHistory[job.getJobTag()] = System.currentTimeMillis()
                            delay(job.delayTime)
                            val startTime = System.currentTimeMillis()
                            job.doWork()
                            Log.w(TAG, "thread name=${Thread.currentThread().name} job:${job.getJobTag()} cost=${(System.currentTimeMillis() - startTime)}")
                        }
                    }
                }
            }
        }

        /**
         * 任务按线程配置入队
         */
        fun enqueueThread(vararg jobs: AbstractJob) {

            for (job in jobs) {
                if (job.isAlive()) {
                    if (needExecInterval(job)) {
                        // Each job gets its own coroutine, so jobs from one call may overlap and
                        // finish in any order.
                        GlobalScope.launch(getCoroutineDispatcher(job.workThread)) {
                            delay(job.delayTime)
                            val startTime = System.currentTimeMillis()
                            job.doWork()
                        }
                    }
                }
            }
        }
    }

}
