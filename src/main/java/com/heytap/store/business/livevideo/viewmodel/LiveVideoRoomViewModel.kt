/*
 * Loads the home-page data for one live room and exposes it to observers, keeping the room, stream
 * and stream-code ids from the latest successful load. loadHomePageParam fetches the room through
 * LiveApiService, then rewrites the pull-url list so the default url becomes the first definition.
 * Success posts the bean to roomHomeLiveData and failure sets failureLiveData to true.
 * liveRoomStatus and buildTrackKey read what that load stored, so before a successful load they
 * give an unknown status and empty ids.
 */
package com.heytap.store.business.livevideo.viewmodel

import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.request
import com.heytap.store.business.livevideo.api.LiveApiService
import com.heytap.store.business.livevideo.bean.DefinitionBean
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.utils.LivePerformanceMonitReport
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.platform.tools.LogUtils

private const val TAG = "LiveVideoRoomViewModel"

class LiveVideoRoomViewModel : BaseViewModel() {

    val roomHomeLiveData = SingleLiveEvent<LiveRoomHomeBean>()
    val failureLiveData = SingleLiveEvent<Boolean>()

    var roomId = ""
    var steamId = ""
    var streamCode = ""
    var currentStreamCode: String? = null

    fun loadHomePageParam(streamCode: String?, roomId: String?) {
        val apiService = RetrofitManager.createService(LiveApiService::class.java)
        // If data or roomInfoFrom is null the response passes through unchanged; otherwise the
        // list becomes the default entry plus any encoded entries, or the default entry alone when
        // none came back.
        val liveRoomHomePageResponse = apiService.getLiveRoomHome(streamCode, roomId)
            .map { responseData ->
                // The default pull url goes first, followed by the encoded definitions
                responseData.data?.let {
                    val pullUrlList = ArrayList<DefinitionBean>()
                    pullUrlList.add(createDefinition(it.roomInfoFrom?.pullUrl, it.roomInfoFrom?.pullUrlName))
                    it.roomInfoFrom?.apply {
                        val originalList = encodedPullUrlList
                        if (!originalList.isNullOrEmpty()) {
                            pullUrlList.addAll(originalList)
                        }
                        encodedPullUrlList = pullUrlList
                    }
                }
                responseData
            }

        liveRoomHomePageResponse.request(error = {
            reportError(it)
            //直播稳定性监控
            LivePerformanceMonitReport.reportLoadResult(false, streamCode.toString(), 0L, "getHomePageParam fail：${it.message}")
            LogUtils.logError(TAG, "LiveVideoRoomViewModel onFail $it")
            failureLiveData.value = true
        }) {
            val homeBean = it.data
            // A missing roomInfoFrom is thrown here, so no ids are updated and nothing is posted
            // for that response.
            val roomInfo = homeBean.roomInfoFrom
                ?: throw Exception("roomInfoFrom is null")
            // The qualifier is needed because the parameters roomId and streamCode shadow the
            // fields; steamId has no parameter, so it needs none.
            this@LiveVideoRoomViewModel.roomId = roomInfo.roomId?.toString() ?: ""
            steamId = roomInfo.steamId?.toString() ?: ""
            this@LiveVideoRoomViewModel.streamCode = roomInfo.streamCode ?: ""
            roomHomeLiveData.postValue(homeBean)
        }
    }

    /**
     * Before any home bean is stored, -1 is passed, which maps to LIVE_STATUS_UNKNOWN.
     */
    val liveRoomStatus: LiveRoomStatus
        get() = LiveRoomStatus.fromStatusCode(
            roomHomeLiveData.value?.roomInfoFrom?.status ?: -1
        )

    fun buildTrackKey():String{
        // With roomId "12" and steamId "34" this gives "gouwudai,12,34"; before a load it gives
        // "gouwudai,,".
        return "gouwudai,$roomId,$steamId"
    }

    enum class LiveRoomStatus(val statusString: String) {
        LIVE_STATUS_NOT_STARTED("未开始"),
        LIVE_STATUS_STARTED("直播中"),
        LIVE_STATUS_END("已结束"),
        LIVE_STATUS_PAUSED("暂停中"),
        LIVE_STATUS_UNKNOWN("未知");

        companion object {
            fun fromStatusCode(statusInt: Int): LiveRoomStatus {
                // Codes 0 to 3 map by ordinal, so 2 gives LIVE_STATUS_END, while -1 or 4 give
                // LIVE_STATUS_UNKNOWN; reordering the constants changes this mapping.
                return if (statusInt in LIVE_STATUS_NOT_STARTED.ordinal until LIVE_STATUS_UNKNOWN.ordinal) {
                    values()[statusInt]
                } else LIVE_STATUS_UNKNOWN
            }
        }
    }

    companion object {
        fun createDefinition(pullUrl: String?, pullUrlName: String?): DefinitionBean {
            return DefinitionBean(
                pullUrl, pullUrlName,
                30, 3500
            )
        }
    }
}
