/*
 * Refreshes Wi-Fi information once from the application context, with no start delay.
 */
package com.nearme.common.worker.job

import com.nearme.common.util.AppUtil
import com.nearme.common.util.DeviceUtil
import com.nearme.wallet.worker.AbstractJob

class CTAPassJob : AbstractJob() {

    override fun getJobTag(): String {

        return "CTAPassJob"

    }



    override fun getWorkType(): Int {

        // 0 is JobType.TYPE_DEFAULT, so enqueuePeriod runs doWork once and never reschedules this
        // job.
        return 0

    }



    override fun doWork() {


        DeviceUtil.updateWifiINfo(AppUtil.getAppContext())



    }



    override fun getDelayTime(): Long {

        return 0L

    }



    override fun getPeriodTime(): Long {

        return 0L

    }



}
