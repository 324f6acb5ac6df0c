/*
 * Declares the Retrofit endpoints for the preview bubble, the preview-tool advert and the preview
 * splash advert. Each call returns an Observable that emits the raw response body as a String, so
 * the caller has to parse it.
 */
package com.store.tool.preview.api

import com.heytap.network.http.ResponseFormat

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface PreViewApiService {

    /**
     * Retrofit leaves a null previewTime out of the query string, while isOpenSubscribeNotice is
     * always sent.
     */
    @ResponseFormat("json")
    @GET(value = "/configs/web/previewBubble")
    fun getPreviewBubble(@Query(value = "previewTime") previewTime: Long?, @Query(value = "isOpenSubscribeNotice") isOpenSubscribeNotice: Boolean): Observable<String>

    //预热广告
    @ResponseFormat("json")
    @GET(value = "/configs/web/advert/previewTool")
    fun getPreviewToolAdvert(): Observable<String>

    //开屏广告
    @ResponseFormat("json")
    @GET(value = "/configs/web/advert/preview")
    fun getPreviewAdvert(@Query(value = "code")code: String, @Query(value = "time")time: String): Observable<String>


}
