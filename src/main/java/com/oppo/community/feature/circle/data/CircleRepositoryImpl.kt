/*
 * Serves circle data by forwarding each request to an API service. Suspend calls are wrapped in
 * cold flows, and RxJava observables are returned unchanged. A shared header state flow holds the
 * latest circle header display data. saveCircleVisit, getCircleDetail and getCircleDetailHeader
 * write to it, and getCircleHeaderInfo exposes it read-only. Flow methods make no request until
 * collected, and each collection makes a fresh call. getHotCircles and getCircleDetailHeader
 * combine several responses into one result.
 */
package com.oppo.community.feature.circle.data

import com.oppo.community.core.common.network.createCachedService
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.feature.circle.data.bean.CategoryCircleBean
import com.oppo.community.feature.circle.data.bean.CategoryCircleListBean
import com.oppo.community.feature.circle.data.bean.CircleDetailHeaderDataBean
import com.oppo.community.feature.circle.data.bean.CircleDetailHeaderResponseBean
import com.oppo.community.feature.circle.data.bean.CircleDetailHeaderShowBean
import com.oppo.community.feature.circle.data.bean.CircleDetailPlateListBean
import com.oppo.community.feature.circle.data.bean.CircleDetailToppingResponseBean
import com.oppo.community.feature.circle.data.bean.CircleSelectListResponse
import com.oppo.community.feature.circle.data.bean.DiscoveryAllCircleBean
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleTypeBean
import com.oppo.community.feature.circle.data.bean.HotCircleWrapBean
import com.oppo.community.feature.circle.data.bean.SuggestFilterTypeResponse
import com.oppo.community.feature.circle.data.bean.SuggestListResponseVo
import com.oppo.community.feature.circle.data.bean.VoteRequest
import com.oppo.community.feature.circle.data.bean.VoteResponse
import io.reactivex.Observable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

class CircleRepositoryImpl : CircleRepository {

    /**
     * Provided through a property delegate, so the instance comes from createCachedService rather
     * than being built here.
     */
    private val apiService by createCachedService(CircleApiService::class.java)
    /**
     * Starts as an empty header bean, so collectors of getCircleHeaderInfo see this default until
     * a detail request completes.
     */
    private val headerState = MutableStateFlow(
        CircleDetailHeaderShowBean()
    )

    /**
     * The observable is passed straight through, so when the request runs and which thread it uses
     * are set by the API service and the subscriber.
     */
    override fun getSuggestFilterTypes(): Observable<BaseResponse<List<SuggestFilterTypeResponse>>> {
        return apiService.getSuggestFilterTypes()
    }

    override fun getSuggestList(
        state: Int,
        types: String,
        sort: Int,
        page: Int,
        pageSize: Int
    ): Observable<BaseResponse<SuggestListResponseVo>> {
        return apiService.getSuggestList(state, types, sort, page, pageSize)
    }

    override fun getCircleSelectList(
        circleId: Long?,
        selectType: Int
    ): Flow<BaseResponse<CircleSelectListResponse>> = flow {
        // Each collection emits exactly one response, and an exception from the call reaches the
        // collector instead of being caught here.
        emit(apiService.getCircleSelectList(circleId,selectType))
    }

    override fun getCircleCategoryList(): Flow<BaseResponse<List<CategoryCircleListBean>>> = flow {
        emit(apiService.getCircleCategoryList())
    }

    override fun getCircleDetailThreads(
        circleId: Long,
        circlePlateId: Int,
        sortType: Int,
        page: Int
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> = flow {
        emit(apiService.getCircleDetailThreads(circleId, circlePlateId, sortType, page))
    }

    override fun getCircleCategories(): Flow<BaseResponse<List<CategoryCircleBean>>> = flow {
        emit(apiService.getOwnCircleList())
    }

    override fun getCircleDetailThreadsByType(
        circleId: Long,
        circlePlateId: Int,
        sortType: Int,
        dataType: Int,
        page: Int
    ): Flow<BaseResponse<LoadMoreBean<FeedPostBean>>> = flow {
        emit(
            apiService.getCircleDetailThreadsByType(
                circleId,
                circlePlateId,
                sortType,
                dataType,
                page
            )
        )
    }

    override fun getDiscoveryMyCircle(
        page: Int,
        size: Int
    ): Flow<BaseResponse<List<DiscoveryCircleBean>>> = flow {
        emit(apiService.getMyCircleList(page, size))
    }

    override fun getHotCircles(
        configs: List<ContentInfoBean>,
        maxNumber: Int?
    ): Flow<BaseResponse<List<HotCircleWrapBean>>> =
        flow {
            // Null configs become id 0L, so the id list keeps the same length and order as
            // configs. A null maxNumber is sent as an empty string.
            val apiResponse = apiService.getHotCircleList(configs.map { it?.circleId ?: 0L }, maxNumber?.toString() ?: "")
            // Builds one wrap per non-null config, copying its display fields. The hot circle
            // itself is filled in below.
            val wrappedData = configs.filterNotNull().map { item ->
                HotCircleWrapBean(
                    item.circleId,
                    item.cardBackground,
                    item.imgUrl,
                    item.buttonDescribe,
                    item.buttonColorValue,
                    item.buttonDescribeColorValue,
                    item.isScrolling,
                    item.showFrontNum
                )
            }
            // The response code and msg are passed through. zip pairs the wraps and returned
            // circles by position and stops at the shorter list, so 3 wraps and 2 returned circles
            // give 2 items and drop the third wrap.
            emit(
                BaseResponse(
                    code = apiResponse.code,
                    msg = apiResponse.msg,
                    data = wrappedData.zip(
                        apiResponse.data
                    ) { wrap, bean -> wrap.copy(hotCircle = bean) },
                )
            )
        }

    override fun postVote(
        feedbackId: String,
        voteId: String,
        optionId: String
    ): Observable<BaseResponse<VoteResponse>> {
        // VoteRequest takes positional arguments in the order voteId, optionId, feedbackId, so
        // changing this order changes which value fills each field.
        return apiService.postVote(
            VoteRequest(
                voteId,
                optionId,
                feedbackId,
                true
            )
        )
    }

    override fun getDiscoveryCircleTypes(): Flow<BaseResponse<List<DiscoveryCircleTypeBean>>> =
        flow {
            emit(apiService.getCircleCategories())
        }

    override suspend fun saveCircleVisit(circleId: Long) {
        val response = apiService.getCircleDetailByCircleId(circleId)
        // Copying the current value replaces only headerInfo and keeps officialUser from the
        // previous state.
        headerState.value = headerState.value.copy(
            headerInfo = response.data
        )
    }

    override fun getCircleDetailHeader(circleId: Long): Flow<CircleDetailHeaderDataBean> =
        flow {
            // Each async is awaited at once, so the three requests run one after another, not in
            // parallel. coroutineScope makes a failure in any of them end the block and reach the
            // flow's collector.
            val headBean = coroutineScope {
                val headerData = CircleDetailHeaderDataBean()
                val detailResponse =
                    async { apiService.getCircleDetailByCircleId(circleId) }.await()

                val detailData = detailResponse.data
                val plateData = CircleDetailPlateListBean()
                // If the detail has no plate list, plateData keeps its default list.
                detailData.circlePlateBaseVOS?.let { plateList ->
                    plateData.plateList = plateList
                }

                val officialUserData =
                    async { apiService.getOfficialEntrance(circleId) }.await()

                val headerDisplayData = CircleDetailHeaderShowBean()
                headerDisplayData.headerInfo = detailData
                headerDisplayData.officialUser = officialUserData.data
                // The state is replaced with a new bean rather than copied, so fields set by other
                // methods are dropped. This happens before the sticky-thread request, so if that
                // request fails, the header state is still updated.
                headerState.value = headerDisplayData

                val stickyResponse =
                    async { apiService.getStickyThreadList(circleId) }.await()

                val toppingData = CircleDetailToppingResponseBean()
                toppingData.topList = stickyResponse.data

                headerData.headerInfo = headerDisplayData
                headerData.topping = toppingData
                headerData.plateInfo = plateData

                headerData
            }

            emit(headBean)
        }

    override fun quitCircle(circleId: Long): Flow<BaseResponse<Boolean>> = flow {
        emit(apiService.quitCircle(circleId))
    }

    override fun getCircleDetail(circleId: Long): Flow<BaseResponse<CircleDetailHeaderResponseBean>> =
        flow {
            // The header state is set before emitting, so observers of getCircleHeaderInfo already
            // hold the new info when this flow's collector gets the response.
            apiService.getCircleDetailByCircleId(circleId).let {
                headerState.value = headerState.value.copy(headerInfo = it.data)
                emit(it)
            }
        }

    override fun getAllCircleData(
        type: Long,
        page: Int,
        size: Int
    ): Flow<BaseResponse<DiscoveryAllCircleBean>> = flow {
        emit(apiService.getAllCircleList(type, page, size))
    }

    /**
     * Only a read-only view is exposed, so writes to the header state stay inside this class.
     */
    override fun getCircleHeaderInfo(): StateFlow<CircleDetailHeaderShowBean> =
        headerState.asStateFlow()

    override fun joinCircle(circleId: Long): Flow<BaseResponse<Boolean>> = flow {
        emit(apiService.joinCircle(circleId))
    }

    companion object {
        /**
         * Each call builds a separate repository with its own header state, so header updates are
         * not shared between instances.
         */
        fun newInstance(): CircleRepositoryImpl = CircleRepositoryImpl()
    }
}
