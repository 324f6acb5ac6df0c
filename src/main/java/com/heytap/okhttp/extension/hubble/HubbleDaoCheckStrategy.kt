/*
 * Decides when the accumulated HubbleEntity rows should be reported, then sends each row as one
 * event and clears the stored data. HubbleDao calls check after every update: the first check on
 * an instance compares the sum of call_cnt over all rows with a configured count, and every later
 * one compares the time since the last recorded check with a configured interval in minutes. Both
 * thresholds come from HubbleConfigLogic through heyCenter, with defaults of 100 calls and 10
 * minutes. When a rule fires, pushData reads all rows through the DAO, sends them and drops the
 * data.
 */
package com.heytap.okhttp.extension.hubble

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.net.track.TrackAdapter
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic

class HubbleDaoCheckStrategy(private val dao: HubbleDao) : IDaoCheckStrategy {

    /**
     * Zero means no check has run yet and selects the count rule; any other value selects the time
     * rule.
     */
    private var lastCheckTime: Long = 0L

    override fun check(
            context: Context?,
            heyCenter: HeyCenter?,
            statConfig: HttpStatConfig?,
            logger: Logger) {
        val currentTime: Long = System.currentTimeMillis()
        // Each default applies when heyCenter is null or any step of the chain before the elvis
        // yields null.
        val realIntervalTime: Long = heyCenter?.h(HubbleConfigLogic::class.java)?.getMinDelay() ?: 10L
        val realHubbleCacheMinSize: Int = heyCenter?.h(HubbleConfigLogic::class.java)?.getMaxCount() ?: 100
        logger.b("HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: realIntervalTime = $realIntervalTime， realHubbleCacheMinSize = $realHubbleCacheMinSize")
        // 判断是否需要推送：首次检查时请求数量不小于阈值（默认100），之后距离上次记录时间超过间隔（默认10分钟）【均为可配】
        var needPush = false
        // lastCheckTime is set on the first check whether or not data is pushed, so the count rule
        // is used at most once per instance and only elapsed time matters afterwards.
        if (lastCheckTime == 0L) {
            lastCheckTime = currentTime
            // 判断请求热点数量
            var hubbleRequestCount = 0
            for (entity in dao.getAllHubbleList()) {
                hubbleRequestCount += entity.call_cnt
            }
            // Example: rows with call_cnt 60 and 50 sum to 110, which meets the default threshold
            // of 100 and triggers a push; a sum of 99 would not.
            if (hubbleRequestCount >= realHubbleCacheMinSize) {
                needPush = true
                logger.b("HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: The number of requests is more than the cache threshold ")
            } else {
                needPush = false
                logger.b("HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: The number of requests is less than the cache threshold ")
            }
        } else {
            // The interval in minutes becomes milliseconds: 10 gives 600000, so a check 600001 ms
            // after the last recorded one pushes and one at exactly 600000 does not; lastCheckTime
            // moves only when a push is triggered.
            if (currentTime - lastCheckTime > realIntervalTime * 60 * 1000) {
                needPush = true
                logger.b("HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: The time difference is more than the threshold  ")
                lastCheckTime = currentTime
            } else {
                needPush = false
                logger.b("HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: The time difference is less than the threshold  ")
            }
        }
        logger.b("HubbleLog", "HubbleDaoCheckStrategy: checkIfNeedPushData: needPush = $needPush")
        if (needPush) {
            pushData(context, statConfig, logger)
        }
    }

    override fun pushData(context: Context?, statConfig: HttpStatConfig?, logger: Logger) {
        logger.b("HubbleLog", "HubbleDaoCheckStrategy: pushData")
        // Each row gets its own TrackAdapter.a result; with a null context statistic is null and
        // every ?. call on it is skipped.
        for (entity in dao.getAllHubbleList()) {
            val statistic = context?.let { TrackAdapter.a(it, statConfig?.h(), logger) }
            // Text fields are passed as they are and numeric fields as their toString form, each
            // under the same name as its entity field.
            statistic?.a("network_type", entity.network_type)
            statistic?.a("isp", entity.isp)
            statistic?.a("method", entity.method)
            statistic?.a("dest_ip", entity.dest_ip)
            statistic?.a("host", entity.host)
            statistic?.a("dns_cnt", entity.dns_cnt.toString())
            statistic?.a("dns_fail_cnt", entity.dns_fail_cnt.toString())
            statistic?.a("dns_suc_cnt", entity.dns_suc_cnt.toString())
            statistic?.a("dns_tm", entity.dns_tm.toString())
            statistic?.a("dns_max_tm", entity.dns_max_tm.toString())
            statistic?.a("dns_min_tm", entity.dns_min_tm.toString())
            statistic?.a("connect_cnt", entity.connect_cnt.toString())
            statistic?.a("connect_fail_cnt", entity.connect_fail_cnt.toString())
            statistic?.a("connect_suc_cnt", entity.connect_suc_cnt.toString())
            statistic?.a("connect_session_cnt", entity.connect_session_cnt.toString())
            statistic?.a("connect_tm", entity.connect_tm.toString())
            statistic?.a("connect_max_tm", entity.connect_max_tm.toString())
            statistic?.a("connect_min_tm", entity.connect_min_tm.toString())
            statistic?.a("connect_300ms_cnt", entity.connect_300ms_cnt.toString())
            statistic?.a("connect_500ms_cnt", entity.connect_500ms_cnt.toString())
            statistic?.a("connect_1s_cnt", entity.connect_1s_cnt.toString())
            statistic?.a("connect_3s_cnt", entity.connect_3s_cnt.toString())
            statistic?.a("header_cnt", entity.header_cnt.toString())
            statistic?.a("header_suc_cnt", entity.header_suc_cnt.toString())
            statistic?.a("header_tm", entity.header_tm.toString())
            statistic?.a("call_cnt", entity.call_cnt.toString())
            statistic?.a("call_suc_cnt", entity.call_suc_cnt.toString())
            statistic?.a("call_tm", entity.call_tm.toString())
            statistic?.a("call_300ms_cnt", entity.call_300ms_cnt.toString())
            statistic?.a("call_500ms_cnt", entity.call_500ms_cnt.toString())
            statistic?.a("call_1s_cnt", entity.call_1s_cnt.toString())
            statistic?.a("call_3s_cnt", entity.call_3s_cnt.toString())
            statistic?.c(HttpStatHelper.m, "20000", "20001")
        }
        // Runs once after the loop, so the stored data is dropped after the rows are handed over,
        // even when the loop saw no rows.
        dao.dropAllHubbleData()
    }
}
