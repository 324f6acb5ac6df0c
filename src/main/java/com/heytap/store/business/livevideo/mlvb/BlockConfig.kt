/*
 * Detects a stalled live stream from a window of submitted pfs samples, kept newest first. Each
 * sample at or below pfsThreshold counts as a block in both a consecutive and a running counter,
 * and a higher sample zeroes the consecutive count; monitorListener hears every block decision.
 * When either counter reaches its threshold, blockCallback fires and the window is cleared.
 * loadConfig supplies the limits, and reset() zeroes the counters and the window.
 */
package com.heytap.store.business.livevideo.mlvb

import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.platform.tools.LogUtils
import java.util.LinkedList

/**
 * 僵死处理逻辑
 */
internal object BlockConfig {

    var enabled = false
    var consecutiveBlockCount = 0
    var nonConsecutiveBlockCount = 0
    private var checkCount = 0

    var blockCallback: (() -> Unit)? = null
    var monitorListener: onBlockMonitorListener? = null

    //    最大检查次数（时间乘以频率）
    var maxCheckCount = 30

    //    卡死阈值
    var pfsThreshold = 20

    //    连续卡时 卡死检查次数阈值
    var continuousThreshold = 2

    //    非连续卡时 卡死检查次数阈值
    var nonContinuousThreshold = 15

    var pfsRecords = LinkedList<Int>()

    var afterConnectTime = 5000

    interface onBlockMonitorListener {
        fun onBlock(isBlock: Boolean)
    }

    fun reset() {
        checkCount = 0
        nonConsecutiveBlockCount = 0
        consecutiveBlockCount = 0
        pfsRecords = LinkedList<Int>()
    }

    private fun checkBlock(pfs: Int) {
        // 检查次数数值累计
        checkCount++
        if (pfsRecords.size >= maxCheckCount) {
            val pfsLast = pfsRecords.removeLast()
            if (pfsLast > pfsThreshold) {
                //如果LINKLIST队列达到最大检查次数，且队尾的值大于卡死阈值，则非连续卡顿次数减少
                if (nonConsecutiveBlockCount > 0) {
                    nonConsecutiveBlockCount--
                }
            }
        }
        pfsRecords.add(0, pfs)
        // Example with the defaults: samples 18 then 15 give consecutiveBlockCount 2, which
        // reaches continuousThreshold 2. A 25 between them would reset it to 0, while
        // nonConsecutiveBlockCount still reaches 2.
        if (pfs <= pfsThreshold) {
            consecutiveBlockCount++
            nonConsecutiveBlockCount++
            monitorListener?.onBlock(true)
        } else {
            consecutiveBlockCount = 0
            monitorListener?.onBlock(false)
        }
        LogUtils.debug("onCheckBlock 统计次数:$checkCount  pfs：$pfs  连续卡顿次数: $consecutiveBlockCount 连续阈值$continuousThreshold  非连续卡顿次数:$nonConsecutiveBlockCount  非连续阈值：$nonContinuousThreshold  pfs存储数量:${pfsRecords.size}")
        if (consecutiveBlockCount >= continuousThreshold || nonConsecutiveBlockCount >= nonContinuousThreshold) {
            LogUtils.debug("onCheckBlock 符合回调条件，展示卡顿")
            blockCallback?.let {
                it()
                // The counters are not zeroed here, so one more block sample can fire the callback
                // again; the window is cleared only when a callback is set.
                pfsRecords.clear()
            }
        }
    }

    fun submitPfs(pfs: Int?) {
        if (enabled) return
        pfs?.let {
            checkBlock(it)
        }
    }

    /**
     * Each key is read from live_room_config with the current value passed as the fallback.
     */
    fun loadConfig() {
        maxCheckCount = GlobalConfigViewModel.getIntConfig(
            "live_room_config",
            "LIVE_BLOCK_MAX_CHECK_COUNT",
            maxCheckCount
        )
        pfsThreshold = GlobalConfigViewModel.getIntConfig(
            "live_room_config",
            "LIVE_BLOCK_PFS",
            pfsThreshold
        )
        continuousThreshold = GlobalConfigViewModel.getIntConfig(
            "live_room_config",
            "LIVE_BLOCK_COTINUE_COUNT",
            continuousThreshold
        )
        nonContinuousThreshold = GlobalConfigViewModel.getIntConfig(
            "live_room_config",
            "LIVE_BLOCK_COUNT",
            nonContinuousThreshold
        )
        afterConnectTime = GlobalConfigViewModel.getIntConfig(
            "live_room_config",
            "LIVE_BLOCK_AFTER_CONNECT_TIME",
            afterConnectTime
        )
    }
}
