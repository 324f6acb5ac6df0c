/*
 * Schedules repeated update checks after a failed check, spends a retry budget, and records a
 * custom event once that budget is used up. Every failure with a new tag starts a fixed-rate task
 * on a one-thread scheduler. Each run reads network state, calls doCheckUpdate(true), lowers the
 * count and cancels its own task. initialize must run first, because ctrl and context stay null
 * until then and logging, network checks and reporting are skipped while they are null.
 * onRetrySuccess restores the full budget.
 */
package com.oplus.nearx.cloudconfig.retry

import android.content.Context

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.device.DeviceInfo
import com.oplus.nearx.cloudconfig.util.isNetworkAvailable

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class CustomRetryPolicy(retryNum: Int = 3, retryTime: Long = 30) : IRetryPolicy {
    //最大重试次数
    private var retryNum = 3
    private var retryTime: Long = 30

    /**
     * Retries left before a report is made; set back to retryNum when spent, on success, or when a
     * connected run finds none left.
     */
    private var remainingRetries = 0
    private var ctrl: CloudConfigCtrl? = null
    private var scheduler: ScheduledExecutorService? = null
    private var retryTask: ScheduledFuture<*>? = null
    private var context: Context? = null
    private var lastTag = ""

    /**
     * Mutable copy of the initialize map, extended with network type and client version;
     * buildEventParams overwrites its per-report keys in place.
     */
    private var eventParams: MutableMap<String, String>? = null

    // true表示联网,false表示未联网
    private var netConnected = false

    /**
     * Non-positive arguments are ignored, so the defaults of 3 retries and 30 seconds stay in
     * effect.
     */
    init {
        if (retryNum > 0) {
            this.retryNum = retryNum
        }

        if (retryTime > 0) {
            this.retryTime = retryTime
        }

        remainingRetries = this.retryNum
        // A single thread, so scheduled runs never overlap.
        scheduler = Executors.newScheduledThreadPool(1)
    }

    override fun initialize(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>) {
        this.context = context
        this.ctrl = cloudConfigCtrl
        eventParams = map.toMutableMap()
        eventParams?.put("net_type", DeviceInfo.getNetworkType(context))
        eventParams?.put("client_version", "3.2.1")
    }

    override fun getRetryTime(): Long {
        // Converts seconds to milliseconds: the default 30 gives 30000.
        return this.retryTime * 1000
    }

    //此方法在自定义策略中是空的
    override fun onNetChanged() {
    }

    override fun onCheckUpdateFailed(tag: String) {
        // A repeated failure with the same tag as the last one starts nothing new.
        if (lastTag != tag) {
            lastTag = tag
            startRetry()
        }
    }

    override fun onRetrySuccess() {
        remainingRetries = retryNum
    }

    @Synchronized
    private fun startRetry() {
        // With retryNum 3, the first three started retries each schedule a task. The fourth
        // reports and resets the count to 3 without scheduling.
        if (remainingRetries > 0) {
            if (retryTask != null) {
                // Cancels any pending task first, so only one retry waits at a time.
                cancelRetryTask()
            }
            retryTask = scheduleRetryTask()
        } else {
            remainingRetries = retryNum
            reportRetryState()
        }
    }

    @Synchronized
    private fun cancelRetryTask() {
        if (retryTask != null) {
            ctrl?.logger?.d(RETRY_POLICY_TAG, "custom retry policy cancel Task")
            // cancel(true) may interrupt a running task; the reference is cleared only when
            // cancelling succeeds.
            val isCanceled = retryTask?.cancel(true) ?: false
            if (isCanceled)
                retryTask = null
        }
    }

    private fun reportRetryState() {
        val context1: CloudConfigCtrl
        val context2 = context
        if (context2 == null) {
            return
        } else {
            context1 = ctrl ?: return
        }
        // Uses step -10 and the connected message if the last run saw a network, otherwise step -9
        // and the closed message.
        context1.recordCustomEvent(context2, "10010", "10013", buildEventParams(if (netConnected) -10 else -9, "false", if (netConnected) CONNECTED_MESSAGE else CLOSED_MESSAGE))
    }

    private fun scheduleRetryTask(): ScheduledFuture<*>? {
        // The first run comes retryTime seconds after scheduling; attemptRetry cancels the task,
        // so a retry normally runs once.
        return scheduler?.scheduleAtFixedRate({
            if (scheduler?.isShutdown == true) {
                return@scheduleAtFixedRate
            }
            // Stored so a later reportRetryState can say whether the network was up.
            netConnected = context?.isNetworkAvailable() == true
            if (!Thread.currentThread().isInterrupted) {
                if (!netConnected) {
                    attemptRetry()
                } else if (netConnected && remainingRetries > 0) {
                    attemptRetry()
                } else {
                    remainingRetries = retryNum
                }
            } else {
                ctrl?.logger?.d(RETRY_POLICY_TAG, "custom retry policy exception")
            }
        }, retryTime, retryTime, TimeUnit.SECONDS)
    }

    @Synchronized
    private fun attemptRetry() {
        if (Thread.currentThread().isInterrupted) return
        ctrl?.logger?.d(RETRY_POLICY_TAG, "custom retry policy netState:$netConnected start")
        ctrl?.doCheckUpdate(true)
        // Lowering the count before cancelling ties one spent retry to each scheduled task.
        remainingRetries--
        cancelRetryTask()
    }

    private fun buildEventParams(step: Int, success: String, errorMessage: String): Map<String, String> {
        eventParams?.put("time_stamp", System.currentTimeMillis().toString())
        eventParams?.put("step", step.toString())
        eventParams?.put("is_success", success)
        eventParams?.put("is_success", errorMessage)
        // Returns a read-only snapshot, or an empty map if initialize never ran.
        return eventParams?.toMap() ?: ConcurrentHashMap()
    }

    companion object {
        private const val RETRY_POLICY_TAG = "CustomPolicyTAG"
        private const val CLOSED_MESSAGE = "网络处于关闭状态....重试失败"
        private const val CONNECTED_MESSAGE = "网络处于连接状态....重试失败"
    }
}
