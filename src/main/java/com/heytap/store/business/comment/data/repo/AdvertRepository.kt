/*
 * Fetches a marketing advert's details by code through a service created on first use, returning
 * an Observable that subscribes on the IO scheduler and leaves the observing thread to the caller.
 */
package com.heytap.store.business.comment.data.repo

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.api.AdvertService
import com.heytap.store.business.comment.data.entity.AdvertResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 营销广告数据请求类
 */
class AdvertRepository {

    private val advertService by lazy {
        HTStoreFacade.getInstance().getNetworkProxy().createService(AdvertService::class.java)
    }

    fun getAdvertDetail(code: String): Observable<AdvertResponse> {
        return advertService.getAdvertDetail(code).subscribeOn(Schedulers.io())
    }
}
