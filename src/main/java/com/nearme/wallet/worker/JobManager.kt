/*
 * Runs AbstractJob instances as coroutines in GlobalScope, on a dispatcher chosen from each job's
 * getWorkThread label. Before launching, needExecInterval compares the shared jobHistory map of
 * last start times, keyed by job tag, with the job's minimum interval. Here only
 * enqueueSingleThread writes to that map. enqueueSingleThread runs its jobs one after another on
 * one dedicated thread, while enqueuePeriod relaunches itself after each run of a periodic job.
 */
package com.nearme.wallet.worker

import android.text.TextUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.newSingleThreadContext

class JobManager private constructor() {


    companion object {

        private val singleThreadCoroutineDispatcher = newSingleThreadContext("wallet-coroutine-single")

        private val dispatcherMap = HashMap<String, CoroutineContext>()

        internal val jobHistory = HashMap<String, Long>()

        val instance: JobManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            JobManager()
        }


        @Synchronized
        private fun getCoroutineDispatcher(label: String): CoroutineContext {
            return if (TextUtils.isEmpty(label) || JobThread.Default == label) {
                Dispatchers.Default
            } else if (JobThread.IO == label) {
                Dispatchers.IO
            } else if (JobThread.MAIN == label) {
                Dispatchers.Main
            } else if (dispatcherMap.containsKey(label)) {
                dispatcherMap[label]!!
            } else {
                // Any other label gets an 8-thread pool that is created once and cached under that
                // label, so later calls with the same label share it.
                newFixedThreadPoolContext(nThreads = 8, name = "Wallet-coroutine-$label").also {
                    dispatcherMap[label] = it
                }
            }
        }

        fun enqueueThread(vararg jobs: AbstractJob) {
            for (jobIt in jobs) {
                // isAlive and the interval are checked only here, before launch, so cancel after
                // this point does not stop the pending delay or doWork.
                if (jobIt.isAlive && needExecInterval(jobIt)) {
                    GlobalScope.launch(getCoroutineDispatcher(jobIt.getWorkThread())) {
                        delay(jobIt.getDelayTime())
                        jobIt.doWork()

                    }
                }
            }
        }


        fun enqueueSingleThread(vararg jobs: AbstractJob) {
            GlobalScope.launch(singleThreadCoroutineDispatcher) {
                for (jobIt in jobs) {
                    if (jobIt.isAlive && needExecInterval(jobIt)) {
                        synchronized(jobHistory) { jobHistory[jobIt.getJobTag()] = System.currentTimeMillis() }
                        delay(jobIt.getDelayTime())
                        jobIt.doWork()
                    }
                }
            }
        }

        fun enqueuePeriod(job: AbstractJob) {
            if (job.isAlive && needExecInterval(job)) {
                GlobalScope.launch(getCoroutineDispatcher(job.getWorkThread())) {
                    delay(job.getDelayTime())
                    job.doWork()
                    // Repeats only for TYPE_PERIODTIME jobs whose period is over one second; for
                    // example, TestJob's 2000 ms passes. The recursive enqueuePeriod checks
                    // isAlive again, so cancel stops the next round.
                    if (JobType.TYPE_PERIODTIME == job.getWorkType() && job.getPeriodTime() > 1000L) {
                        delay(job.getPeriodTime())
                        enqueuePeriod(job)
                    }
                }
            }
        }

        internal fun needExecInterval(job: AbstractJob): Boolean {
            val jobTag = job.getJobTag()
            synchronized(jobHistory) {
                if (jobHistory.containsKey(jobTag)) {
                    // A run is allowed once the time since the last recorded start reaches
                    // getMinIntervalTime; with the default 0 it passes unless the clock has gone
                    // back.
                    return System.currentTimeMillis() - jobHistory[jobTag]!! >= job.getMinIntervalTime()
                }
            }
            return true

        }

        fun cancelJob(vararg jobs: AbstractJob) {
            for (jobIt in jobs) {
                jobIt.cancel()
            }
        }
    }


}
