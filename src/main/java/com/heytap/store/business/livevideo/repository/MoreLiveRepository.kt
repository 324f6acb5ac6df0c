/*
 * Fetches the list of other live rooms through a LiveApiService that the store facade's network
 * proxy creates.
 */
package com.heytap.store.business.livevideo.repository

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.livevideo.api.LiveApiService
import com.heytap.store.business.livevideo.bean.MoreLiveInfoVO
import com.heytap.store.business.livevideo.bean.ResponseData
import io.reactivex.Observable

/**
 * The "more lives" list shown beside a live room.
 */
class MoreLiveRepository {

    /**
     * Created on first use and then reused.
     */
    private val liveApiService: LiveApiService by lazy {
        HTStoreFacade.instance.getNetworkProxy().createService(
            LiveApiService::class.java
        )
    }

    /**
     * Read from the service on every access; the caller subscribes to the returned observable.
     */
    val moreLiveList: Observable<ResponseData<List<MoreLiveInfoVO>>>
        get() = liveApiService.moreLiveList
}
