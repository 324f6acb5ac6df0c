/*
 * Declares one Retrofit call: the advert code fills the path segment, and the JSON reply arrives
 * as an AdvertResponse through an RxJava Observable.
 */
package com.heytap.store.business.comment.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.comment.data.entity.AdvertResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * 广告位接口：按广告位编码取配置，与其他模块的 /configs/web/advert/{code} 相同。
 */
interface AdvertService {

    @GET("/configs/web/advert/{code}")
    @ResponseFormat("json")
    fun getAdvertDetail(@Path("code") code: String): Observable<AdvertResponse>
}
