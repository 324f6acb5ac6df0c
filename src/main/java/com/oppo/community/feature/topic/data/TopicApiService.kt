/*
 * Declares the Retrofit endpoints for topic data as suspend functions: topic categories, follow
 * and unfollow, keyword search, topics by category, a topic's detail and its thread pages, hot
 * topics by id, and the hot topic list. Every method except findTopics carries the same DomainName
 * tag from the network interceptor package. Follow changes are form-encoded POSTs that send the
 * topic id as a field; the other calls are GETs with query parameters. Paged calls take page and
 * limit and return a LoadMoreBean. Only getTopicDetailMore starts its path with a slash, so
 * Retrofit resolves it from the host root rather than under the base URL's path.
 */
package com.oppo.community.feature.topic.data

import com.oppo.community.core.common.network.interceptor.DomainName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.feature.topic.data.bean.HotTopicBean
import com.oppo.community.feature.topic.data.bean.TopicCategoryBean
import com.oppo.community.feature.topic.data.bean.TopicDetail
import com.oppo.community.feature.topic.data.bean.TopicDetailMore
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Description: Topic api service
 */
interface TopicApiService {

    /**
     * 获取话题主页分类列表
     */
    @DomainName("community_topic")
    @GET("topic/integration/frontend/getTopicCategory")
    suspend fun getTopicCategories(): BaseResponse<List<TopicCategoryBean>>


    /**
     * 关注
     */
    @DomainName("community_topic")
    @FormUrlEncoded
    @POST("topic/v1/follow/create.pb")
    suspend fun addFollow(@Field("id") id: Long): BaseResponse<Any>


    /**
     * 搜索话题
     */
    @DomainName("community_topic")
    @GET("topic/integration/frontend/searchTopic")
    suspend fun searchTopics(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("keyword") keyword: String
    ): BaseResponse<LoadMoreBean<CategoryTopicBean>>


    /**
     * 根据热门话题分类获取话题
     */
    @DomainName("community_topic")
    @GET("topic/integration/frontend/getTopicsByCategory")
    suspend fun getTopicsByCategory(
        @Query("categoryId") categoryId: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<LoadMoreBean<CategoryTopicBean>>

    /*
     * 取消关注
     */
    @DomainName("community_topic")
    @FormUrlEncoded
    @POST("topic/v1/follow/cancel.pb")
    suspend fun cancelFollow(@Field("id") id: Long): BaseResponse<Any>


    /**
     * 查询话题贴子
     */
    @DomainName("community_topic")
    @GET("/topic/v2/index/threads")
    suspend fun getTopicDetailMore(
        @Query("id") topicId: Long,
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("dataType") dataType: Int
    ): TopicDetailMore


    /**
     * Fetches one topic's header data from the same id, type and dataType that getTopicDetailMore
     * takes, but without paging. Like getTopicDetailMore, it returns the bean directly instead of
     * inside a BaseResponse, so callers get no envelope to check. getTopicDetailMore then loads
     * that topic's threads page by page.
     */
    @DomainName("community_topic")
    @GET("topic/v2/index/detail")
    suspend fun getTopicDetail(
        @Query("id") topicId: Long,
        @Query("type") type: Int,
        @Query("dataType") dataType: Int
    ): TopicDetail


    /**
     * 获取热门话题id对应话题列表
     */
    @GET("topic/integration/frontend/findTopic")
    suspend fun findTopics(
        @Query("topicIds") ids: List<Long>,
        @Query("contentMaxNum") maxNumber: String
    ): BaseResponse<List<HotTopicBean>>



    /**
     * 话题列表
     */
    @DomainName("community_topic")
    @GET("topic/integration/frontend/getHotTopics")
    suspend fun loadTopicsByType(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("type") type: Int = 2
    ): BaseResponse<LoadMoreBean<CategoryTopicBean>>

}
