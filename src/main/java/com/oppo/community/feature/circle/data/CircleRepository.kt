/*
 * Defines the data-access contract for the circle screens. It returns Flow streams for circle data
 * and RxJava Observables for the suggestion and voting calls. Most results stay wrapped in
 * BaseResponse, but the two header methods emit plain beans, and saveCircleVisit is a suspend call
 * with no result. Default arguments fix the page and size values when the caller omits them.
 */
package com.oppo.community.feature.circle.data

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.feature.circle.data.bean.CategoryCircleBean
import com.oppo.community.feature.circle.data.bean.CategoryCircleListBean
import com.oppo.community.feature.circle.data.bean.CircleDetailHeaderDataBean
import com.oppo.community.feature.circle.data.bean.CircleDetailHeaderResponseBean
import com.oppo.community.feature.circle.data.bean.CircleDetailHeaderShowBean
import com.oppo.community.feature.circle.data.bean.CircleSelectListResponse
import com.oppo.community.feature.circle.data.bean.DiscoveryAllCircleBean
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleTypeBean
import com.oppo.community.feature.circle.data.bean.HotCircleWrapBean
import com.oppo.community.feature.circle.data.bean.SuggestFilterTypeResponse
import com.oppo.community.feature.circle.data.bean.SuggestListResponseVo
import com.oppo.community.feature.circle.data.bean.VoteResponse
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * The return types mix two async styles. Callers of the suggestion and vote methods need an RxJava
 * subscription, while every other member is either collected as a Flow or suspended on from a
 * coroutine.
 */
interface CircleRepository {
    /**
     * Has the same return type as CircleApiService.getSuggestFilterTypes, with no unwrapping or
     * mapping visible in the signature.
     */
    fun getSuggestFilterTypes(): Observable<BaseResponse<List<SuggestFilterTypeResponse>>>

    /**
     * pageSize defaults to 20, so getSuggestList(state, types, sort, 3) requests page 3 with 20
     * items. The service names this argument limit.
     */
    fun getSuggestList(state: Int, types: String, sort: Int, page: Int, pageSize: Int = 20): Observable<BaseResponse<SuggestListResponseVo>>

    /**
     * 获取圈子列表管理
     */
    fun getCircleSelectList(circleId: Long?, selectType: Int): Flow<BaseResponse<CircleSelectListResponse>>

    /**
     * 获取圈子列表
     */
    fun getCircleCategoryList(): Flow<BaseResponse<List<CategoryCircleListBean>>>

    /**
     * 获取圈子帖子列表
     */
    fun getCircleDetailThreads(
        circleId: Long,
        circlePlateId: Int,
        sortType: Int,
        page: Int
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>


    /**
     * 获取发帖类型列表
     */
    fun getCircleCategories(): Flow<BaseResponse<List<CategoryCircleBean>>>

    /**
     * 获取圈子帖子列表 - 模块分类
     */
    fun getCircleDetailThreadsByType(
        circleId: Long,
        circlePlateId: Int,
        sortType: Int,
        dataType: Int,
        page: Int
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>>

    /**
     * 获取我的圈子列表
     */
    fun getDiscoveryMyCircle(page: Int = 1, size: Int = 999): Flow<BaseResponse<List<DiscoveryCircleBean>>>

    /**
     * Takes the three ids as separate strings, whereas CircleApiService.postVote accepts a single
     * VoteRequest body, so an implementation has to build that request from these values.
     */
    fun postVote(feedbackId: String, voteId: String, optionId: String): Observable<BaseResponse<VoteResponse>>

    /**
     * 获取热门圈子
     *
     * @param configs
     * @param maxNumber
     */
    fun getHotCircles(configs: List<ContentInfoBean>, maxNumber: Int?): Flow<BaseResponse<List<HotCircleWrapBean>>>

    /**
     * 获取圈子类型
     */
    fun getDiscoveryCircleTypes(): Flow<BaseResponse<List<DiscoveryCircleTypeBean>>>

    /**
     * 保存进入圈子
     *
     * @param circleId
     */
    suspend fun saveCircleVisit(circleId: Long)

    /**
     * 获取圈子详情头部信息
     *
     * @param circleId
     */
    fun getCircleDetailHeader(circleId: Long): Flow<CircleDetailHeaderDataBean>

    /**
     * 获取圈子详情头部信息
     */
    fun getCircleHeaderInfo(): Flow<CircleDetailHeaderShowBean>

    /**
     * 加入圈子
     *
     * @param circleId
     */
    fun joinCircle(circleId: Long): Flow<BaseResponse<Boolean>>

    /**
     * 通过圈子id查询圈子信息
     */
    fun getCircleDetail(circleId: Long): Flow<BaseResponse<CircleDetailHeaderResponseBean>>

    /**
     * 获取所有圈子列表
     *
     * @param type
     * @param page
     * @param size
     */
    fun getAllCircleData(type: Long, page: Int, size: Int = 20): Flow<BaseResponse<DiscoveryAllCircleBean>>

    /**
     * 退出圈子
     */
    fun quitCircle(circleId: Long): Flow<BaseResponse<Boolean>>

}
