/*
 * Retrofit service with two JSON POST endpoints for reservations. Each takes a RequestBody built
 * by the caller and emits the reply wrapped in BaseResponseData through an RxJava Observable.
 */
package com.heytap.store.business.reserve.api

import com.heytap.store.business.reserve.entity.BaseResponseData
import com.heytap.store.business.reserve.entity.ReserveActionResultInfo
import com.heytap.store.business.reserve.entity.ReserveInfoEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface OStoreReserveApi {

    /**
     * Both paths start with a slash, so Retrofit resolves them from the base URL's host root.
     */
    @Headers("Accept: application/json")
    @POST("/cn/oapi/marketing/reserve/materials/reserveMaterials")
    fun reserveMaterials(@Body requestData: RequestBody): Observable<BaseResponseData<ReserveActionResultInfo>>

    @Headers("Accept: application/json")
    @POST("/marketing/reserve/materials/queryReserveMaterialsCountAndStatus")
    fun queryReserveMaterialsCountAndStatus(@Body requestData: RequestBody): Observable<BaseResponseData<ReserveInfoEntity>>
}
