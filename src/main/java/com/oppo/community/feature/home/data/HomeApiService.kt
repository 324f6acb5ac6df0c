/*
 * Declares the Retrofit endpoints for the home screen: module configs, search hot words, circle
 * and topic rankings, unread counts and user info. Most are suspend functions that return
 * BaseResponse to coroutine callers. getModuleConfigObservable instead returns an RxJava
 * Observable, and fetchModuleConfigs calls it. @DomainName tags a method with a domain key, and
 * @HeaderMap lets callers send per-request headers such as device and account ids.
 */
package com.oppo.community.feature.home.data

import com.heytap.store.base.core.data.HotWordData
import com.oppo.community.core.common.network.interceptor.DomainName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.feature.home.data.bean.HomeUserBean
import com.oppo.community.feature.home.data.bean.NewMessageBean
import com.oppo.community.feature.home.data.bean.RankCircleBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths that start with '/' resolve from the host root and replace any path in the base URL. Paths
 * without it are appended to the base URL path, so the two styles here can reach different
 * prefixes.
 */
interface HomeApiService {

    // 模块配置
    @DomainName(value = "store")
    @GET("configs/web/advert/{codeId}")
    suspend fun getModuleConfigsWithHeaders(@Path("codeId") code: Long, @HeaderMap params: Map<String, String>): BaseResponse<List<ModuleConfigBean>>

    // 模块配置
    @DomainName(value = "store")
    @GET("configs/web/advert/{codeId}")
    fun getModuleConfigObservable(@Path("codeId") code: Long, @HeaderMap params: Map<String, String>): Observable<BaseResponse<List<ModuleConfigBean>>>

    /**
     * Hits the same endpoint as the two methods above but takes no header map, so the request
     * carries only headers added elsewhere.
     */
    @DomainName(value = "store")
    @GET("configs/web/advert/{codeId}")
    suspend fun getModuleConfigs(@Path("codeId") code: Long): BaseResponse<List<ModuleConfigBean>>

    // 搜索热词
    @DomainName(value = "store")
    @GET("/configs/web/newIcons/010006")
    suspend fun getSearchHotWord(@HeaderMap params: Map<String, String>, @Query("index") index: Int): BaseResponse<HotWordData>

    // 获取模块配置
    @GET("configs/web/advert/{codeId}")
    suspend fun getModuleConfig(): BaseResponse<ModuleConfigBean>

    //圈子榜单
    @GET("circle/api/integration/frontend/getCircleRank")
    suspend fun getCircleRank(@Query("circleRecommendId") rankId: Long, @Query("contentMaxNum")  maxNum: Int): BaseResponse<List<RankCircleBean>>

    //话题榜单
    @GET("topic/integration/frontend/getTopicRank")
    @DomainName(value = "community_topic")
    suspend fun getTopicRank(@Query("topicRecommendId") rankId: Long, @Query("contentMaxNum")  maxNum: Int): BaseResponse<List<CategoryTopicBean>>

    // 未读消息数
    @GET("/member/home/unread")
    suspend fun getUnreadCount(): BaseResponse<Int>

    // 消息未读数
    @DomainName(value = "store")
    @GET("send/center/message/v2/totalInfo")
    suspend fun getNewMessageInfo(@HeaderMap params: Map<String, String>): BaseResponse<NewMessageBean>

    //获取头像 昵称
    @GET("/member/simple/info")
    suspend fun getUserInfo(): BaseResponse<HomeUserBean>
}
