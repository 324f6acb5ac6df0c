/*
 * Declares a periodic job with an empty doWork, which enqueuePeriod reruns every 2000 ms until it
 * is cancelled.
 */
package com.nearme.wallet.worker

class TestJob : AbstractJob() {

    override fun getJobTag(): String {
        return "testJob"
    }

    override fun getWorkType(): Int {
        return JobType.TYPE_PERIODTIME
    }

    override fun doWork() {
    }


    override fun getDelayTime(): Long {
        return 0
    }

    override fun getPeriodTime(): Long {
        return 2000L
    }
}
