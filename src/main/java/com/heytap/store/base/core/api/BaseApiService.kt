/*
 * Declares the Retrofit endpoints for marketing popups, splash adverts, search hot words, app
 * switches, icon links, file downloads and remote config codes. Every endpoint except downloadFile
 * returns an RxJava Observable. downloadFile returns a Call, so the caller decides when to execute
 * it. Each endpoint's ResponseFormat value, json or pb, goes with its return type: json with the
 * data classes and pb with the protobuf package types. Relative paths resolve against the base URL
 * of the Retrofit instance that creates this service.
 */
package com.heytap.store.base.core.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.base.core.data.HotWordResponse
import com.heytap.store.base.core.data.PleaseStayInfo
import com.heytap.store.base.core.data.SplashAdData
import com.heytap.store.base.core.protobuf.AppSwitchForm
import com.heytap.store.base.core.protobuf.Icons
import com.heytap.store.base.core.protobuf.Switches
import com.heytap.store.base.core.state.UrlConfig
import io.reactivex.Observable
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface BaseApiService {

    companion object {
        /**
         * Read once, when the companion object is first initialised, so a later change to
         * UrlConfig.ENV is not reflected here.
         */
        val HOST_URL: String = UrlConfig.ENV.serverApiHost
    }

    /**
     * Get please stay popup info
     * @param map requestParams
     * @return pleaseStayInfo
     */
    @ResponseFormat("json")
    @GET("/marketing/web/pleaseStayPopUps")
    fun getPleaseStayInfo(@QueryMap map: HashMap<String, String>): Observable<PleaseStayInfo>

    /**
     * Same path as getPleaseStayInfo but sent as POST. The value goes as a query parameter, not a
     * body, and the response is typed only as Any.
     */
    @ResponseFormat("json")
    @POST("/marketing/web/pleaseStayPopUps")
    fun addPleaseStay(@Query("pleaseStay") pleaseStay: String): Observable<Any>

    /**
     * Retrofit substitutes code into the {code} path segment and URL-encodes it.
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/{code}")
    fun getSplashAd(@Path("code") code: String): Observable<SplashAdData>

    /**
     * 获取搜索热词
     * @return heat words
     */
    @ResponseFormat("json")
    @GET("/configs/web/newIcons/010006")
    fun getHotWord(@Query("index") index: Int): Observable<HotWordResponse>

    /**
     * Declared as a property, so both annotations target its getter. Each read builds a new
     * request Observable.
     */
    @get:ResponseFormat("pb")
    @get:GET("/configs/v1/appSwitch")
    val appSwitch: Observable<AppSwitchForm>

    /**
     *  活动页URL  010010， 含010015日历图标
     */
    @ResponseFormat("pb")
    @GET("/configs/v1/icons/010010,010015")
    fun getCartPageLinkAndCalendarDes(): Observable<Icons>

    /**
     * Requests only code 010010, a subset of what getCartPageLinkAndCalendarDes fetches.
     */
    @ResponseFormat("pb")
    @GET("/configs/v1/icons/010010")
    fun getCartPageLink(): Observable<Icons>

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>

    /**
     * oppostore_host,oppostore_api_host,oppo_package_sign,oppostore_api_sign_h,
     * Product_Comment,Publish_Comment,community_detail_new,article_preview,live_more_live_list,
     * recommend_rebate_sha
     *
     * @return appconfig
     */
    @ResponseFormat("pb")
    @GET("/configs/v1/switches/list?codes=oppostore_host,oppostore_api_host,oppo_package_sign,oppostore_api_sign_h,Product_Comment,Publish_Comment,community_detail_new,article_preview,live_more_live_list,recommend_rebate_sha")
    fun getAppConfig(): Observable<Switches>

}
