/*
 * Builds flat key-value maps for three live-playback monitoring events (exit, load result and
 * stall) and hands each one to LiveReportMgr.reportCustomMonitor. Every map carries an event name
 * and the stream code.
 */
package com.heytap.store.business.livevideo.utils

class LivePerformanceMonitReport {
    companion object {
        fun reportLiveExit(
            startPlayTime: Long,
            freezeCount: Int,
            freezeTotalTime: Long,
            playType: Int,
            exitType: Int,
            streamCode: String
        ) {
            // playTime uses startPlayTime in epoch milliseconds, and integer division truncates
            // it. For example, a start 95,500 ms ago reports 95 seconds.
            val map = mutableMapOf<String, Any>()
            map["event"] = "live_exit"
            //直播播放时长（单位：s）
            map["playTime"] =
                (System.currentTimeMillis() - startPlayTime) / 1000//(s) value
            //卡顿次数(value)
            map["freezeCount"] = freezeCount//(次数) value
            //卡顿总时长
            map["freezeTime"] = freezeTotalTime
            // playType and exitType are passed through as given.
            map["playType"] = playType
            map["exitType"] = exitType
            //流id
            map["streamCode"] = streamCode

            LiveReportMgr.reportCustomMonitor(map)
        }

        fun reportLoadResult(
            isLivePlaySuccess: Boolean,
            streamCode: String,
            loadTime: Long,
            reasons: String
        ) {
            val map = mutableMapOf<String, Any>()
            map["event"] = "live_load"

            map["streamCode"] = streamCode//流id
            // loadTime is added only when it is positive, so 0 or a negative value leaves the key
            // out.
            map["loadResult"] = isLivePlaySuccess
            //页面加载的时长
            if (loadTime > 0) {
                map["loadTime"] = loadTime
            }

            // reasons is sent only for a failed load and ignored on success.
            if (!isLivePlaySuccess) {
                //失败原因
                map["reasons"] = reasons
            }

            LiveReportMgr.reportCustomMonitor(map)
        }

        /**
         * The stall event carries only the freeze duration and the stream code.
         */
        fun reportStuck(streamCode: String, freezeTime: Long) {
            val map = mutableMapOf<String, Any>()
            map["event"] = "live_stuck"
            map["freezeTime"] = freezeTime
            map["streamCode"] = streamCode//流id
            LiveReportMgr.reportCustomMonitor(map)
        }

    }
}
