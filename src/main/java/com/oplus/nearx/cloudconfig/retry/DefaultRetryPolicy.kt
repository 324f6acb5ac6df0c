/*
 * A minimal policy that reports a fixed 30-second retry time and logs failed checks through the
 * controller's logger. It schedules nothing, and the network-change and success callbacks do
 * nothing.
 */
package com.oplus.nearx.cloudconfig.retry

import android.content.Context

import com.oplus.nearx.cloudconfig.CloudConfigCtrl

class DefaultRetryPolicy : IRetryPolicy {
    companion object {
        private const val TAG = "DefaultRetryPolicyTAG"
        private const val RETRY_TIME: Long = 30 * 1000
    }

    private var ctrl: CloudConfigCtrl? = null


    override fun initialize(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>) {
        ctrl = cloudConfigCtrl
    }

    override fun getRetryTime(): Long {
        return RETRY_TIME
    }

    override fun onCheckUpdateFailed(tag: String) {
        ctrl?.logger?.d(TAG, "request failed.....default policy catch")
    }

    override fun onNetChanged() {
    }

    override fun onRetrySuccess() {
    }
}
