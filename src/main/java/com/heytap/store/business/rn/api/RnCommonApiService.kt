/*
 * Generic Retrofit endpoints where callers supply the full URL, arbitrary headers and a parameter
 * map, and each method fixes how those parameters travel: as form fields, in the query string or
 * as a raw request body. Responses come back as nullable Observables of nullable strings, leaving
 * parsing to the caller.
 */
package com.heytap.store.business.rn.api

import io.reactivex.Observable
import java.util.HashMap
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface RnCommonApiService {
    @FormUrlEncoded
    @POST
    fun postForm(
            @Url url: String,
            @HeaderMap headers: HashMap<String, Any>,
            @FieldMap params: HashMap<String, Any>
    ): Observable<String?>?

    @HTTP(method = "DELETE", hasBody = true)
    @FormUrlEncoded
    fun deleteForm(
            @Url url: String,
            @HeaderMap headers: HashMap<String, Any>,
            @FieldMap params: HashMap<String, Any>): Observable<String?>?

    @POST
    fun postBody(
            @Url url: String,
            @HeaderMap headers: HashMap<String, Any>,
            @Body requestBody: RequestBody): Observable<String?>?

    @GET
    fun getRequest(
            @Url url: String,
            @HeaderMap headers: HashMap<String, Any>,
            @QueryMap params: HashMap<String, Any>): Observable<String?>?

    @DELETE
    fun deleteQuery(
            @Url url: String,
            @HeaderMap headers: HashMap<String, Any>,
            @QueryMap params: HashMap<String, Any>): Observable<String?>?

    @POST
    fun postQuery(
            @Url url: String,
            @HeaderMap headers: HashMap<String, Any>,
            @QueryMap params: HashMap<String, Any>): Observable<String?>?
}
