/*
 * Declares the service page's Retrofit endpoints as RxJava Observables. Their responses are tagged
 * with the pb format and typed as protobuf data classes: banners, icons, service icons, and the
 * eic card info and open calls. The two card calls are POSTs with an is_encryption flag header, an
 * encryption header and an optional request body. The paths they use are kept in the companion
 * object.
 */
package com.heytap.store.business.service.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.service.data.protobuf.Banners
import com.heytap.store.business.service.data.protobuf.EicCardInfo
import com.heytap.store.business.service.data.protobuf.Icons
import com.heytap.store.business.service.data.protobuf.Operation
import com.heytap.store.business.service.data.protobuf.ServiceIcons
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ServiceApi {

    @GET("/configs/v1/banners/010408")
    @ResponseFormat("pb")
    fun getBanners(): Observable<Banners>

    @GET("/configs/v1/icons/010403")
    @ResponseFormat("pb")
    fun getIcons(): Observable<Icons>

    /**
     * 获取eic卡信息
     */
    @POST(EIC_CARD_INFO_PATH)
    @ResponseFormat("pb")
    fun fetchEicCardInfo(
        @Header("is_encryption") isEncryption: Boolean,
        @Header("encryption") encryption: String?,
        @Body info: RequestBody?
    ): Observable<EicCardInfo>

    /**
     * 开启eic卡
     */
    @POST(EIC_CARD_OPEN_PATH)
    @ResponseFormat("pb")
    fun openEicCard(
        @Header("is_encryption") isEncryption: Boolean,
        @Header("encryption") encryption: String?,
        @Body info: RequestBody?
    ): Observable<Operation>

    //官方服务
    @GET(SERVICE_ICONS_PATH)
    @ResponseFormat("pb")
    fun getServiceIcons(): Observable<ServiceIcons>

    companion object {


        //官方服务
        const val SERVICE_ICONS_PATH = "/configs/v1/serviceIcons"

        const val EIC_CARD_INFO_PATH = "/imei/v1/eicCard/info"
        const val EIC_CARD_OPEN_PATH = "/imei/v1/eicCard/open"

        // This is the same path as the literal on getBanners, which does not use this constant.
        const val BANNERS_PATH = "/configs/v1/banners/010408"

    }
}
