/*
 * Offers two network reads, appointment status and the paged live list, each forwarded to one
 * lazily created LiveBroadcastService proxy and returned as an Observable.
 */
package com.heytap.store.business.livevideo.repository

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.livevideo.api.LiveBroadcastService
import com.heytap.store.business.livevideo.bean.LivePolyList
import com.heytap.store.business.livevideo.bean.LiveSubscribeBean
import com.heytap.store.business.livevideo.bean.ResponseData

import io.reactivex.Observable

class LiveHomeRepository {

    private val liveBroadcastService: LiveBroadcastService by lazy {
        HTStoreFacade.instance.getNetworkProxy().createService(
            LiveBroadcastService::class.java
        )
    }

    fun getAppointmentStatus(streamCode: String): Observable<ResponseData<LiveSubscribeBean>> {
        return liveBroadcastService.subscribeLiveV1(streamCode)
    }

    fun getLivePolyList(
        nextPage: String = "",
        pageSize: String = "",
        streamCode: String = "",
        status: String = "",
        roomId: String = "",
        isAdvance: String = ""
    ): Observable<LivePolyList> {
        // Arguments are positional, so their order must stay nextPage, pageSize, streamCode,
        // status, roomId, isAdvance to match getPolyList; unset filters go out as empty strings.
        return liveBroadcastService.getPolyList(
            nextPage, pageSize, streamCode, status, roomId, isAdvance
        )
    }
}
