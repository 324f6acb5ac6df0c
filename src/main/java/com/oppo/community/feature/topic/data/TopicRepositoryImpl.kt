/*
 * Serves topic data by calling a lazily created Retrofit service and also keeps the user's topic
 * selection in memory. Each network method returns a cold flow that makes its request only when
 * collected and emits that one response. The selection lives in one MutableStateFlow: getTopics
 * exposes it read-only, saveTopic toggles single entries, saveCategorySimpleTopics replaces the
 * whole list and clearTopics empties it. setFollowState also publishes the new follow state
 * through the shared CommunityStateObserver so other screens can react.
 */
package com.oppo.community.feature.topic.data

import com.oppo.community.core.common.network.lazyRetrofitService
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.core.service.data.topic.CategorySimpleTopic
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.core.service.data.topic.TopicFollowStateBean
import com.oppo.community.feature.topic.data.bean.HotTopicWrapBean
import com.oppo.community.feature.topic.data.bean.TopicCategoryBean
import com.oppo.community.feature.topic.data.bean.TopicDetail
import com.oppo.community.feature.topic.data.bean.TopicDetailMore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

internal class TopicRepositoryImpl : TopicRepository {

    /**
     * The Retrofit service is created on first access, so building the repository makes no network
     * setup.
     */
    private val apiService: TopicApiService by lazyRetrofitService(TopicApiService::class.java)
    //话题分类
    override fun getTopicCategories(): Flow<BaseResponse<List<TopicCategoryBean>>> {
        return flow {
            emit(apiService.getTopicCategories())
        }
    }

    override fun loadTopicDetailMore(
        topicId: Long,
        type: Int,
        page: Int,
        dataType: Int,
        limit: Int,
    ): Flow<TopicDetailMore> {
        return flow {
            // The service takes limit before dataType, which is the reverse of this method's
            // parameter order.
            emit(apiService.getTopicDetailMore(topicId,type,page,limit,dataType))
        }
    }

    override fun loadTopicsByKeyWord(
        keyword: String,
        page: Int,
        limit: Int
    ): Flow<BaseResponse<LoadMoreBean<CategoryTopicBean>>> {
        return flow {
            emit(apiService.searchTopics(page, limit, keyword))
        }
    }

    //话题详情
    override fun loadTopicDetail(
        topicId: Long,
        type: Int,
        typeName: String,
        dataType: Int,
    ): Flow<TopicDetail> {
        return flow {
            // typeName is accepted but not sent with the request.
            emit(apiService.getTopicDetail(topicId,type, dataType))
        }
    }

    override fun loadTopicsByCategory(
        categoryId: Long,
        page: Int,
        limit: Int
    ): Flow<BaseResponse<LoadMoreBean<CategoryTopicBean>>> {
        return flow {
            // A categoryId of 0 means no category, so the type-based listing is loaded instead.
            val data = if(categoryId != 0L){
                apiService.getTopicsByCategory(categoryId, page, limit)
            }else{
                apiService.loadTopicsByType(page, limit)
            }
            emit(data)
        }
    }

    override fun loadHotTopics(
        configs: List<ContentInfoBean>,
        maxNumber: Int?,
    ): Flow<BaseResponse<List<HotTopicWrapBean>>> {
        return flow {
            // A null entry is sent as id 0, so the id list keeps the same length as configs.
            val topicIds = configs.map {
                it?.topicId ?: 0L
            }
            val hotTopic = configs.filterNotNull().map {
                HotTopicWrapBean(
                    topicId = it.topicId,
                    cardBackground = it.cardBackground,
                    imgUrl = it.imgUrl,
                    buttonDescribe = it.buttonDescribe,
                    buttonColorValue = it.buttonColorValue,
                    buttonDescribeColorValue = it.buttonDescribeColorValue,
                    isScrolling = it.isScrolling,
                    showFrontNum = it.showFrontNum
                )
            }
            // A null maxNumber is sent as an empty string.
            val result = apiService.findTopics(topicIds, maxNumber?.toString() ?: "")
            // Null data is treated as an empty list, so the zip below then yields no cards.
            val behindTopics = result.data ?: emptyList()
            // Pair each configured card with the returned topic at the same position
            val finalData = hotTopic.zip(behindTopics) { a, b ->
                a.copy(hotTopic = b)
            }
            // zip stops at the shorter list: with 3 cards and 2 topics, only 2 cards are returned.
            // The server's code and msg are kept, but data is replaced by the paired cards.
            val response = BaseResponse(
                code = result.code,
                data = finalData,
                msg = result.msg
            )
            emit(response)
        }
    }

    /**
     * Holds the current topic selection and starts empty; every mutation below assigns a new list
     * to it.
     */
    private val categoryTopicsFlow = MutableStateFlow<List<CategoryTopicBean>>(emptyList())

    override fun getTopics(): StateFlow<List<CategoryTopicBean>> {
        return categoryTopicsFlow.asStateFlow()
    }

    override fun clearTopics() {
        categoryTopicsFlow.value = emptyList()
    }

    override fun setFollowState(
        isFollowed: Boolean,
        topicId: Long
    ): Flow<BaseResponse<Any>> {
        return flow {
            // isFollowed is the state before the tap, so true sends a cancel and false sends a
            // follow.
            val response = if (!isFollowed) {
                apiService.addFollow(topicId)
            } else {
                apiService.cancelFollow(topicId)
            }
            // The shared observer is updated once the request returns, whatever code the response
            // carries: 0 after cancelling and 1 after following.
            if (isFollowed){
                CommunityStateObserver.topicFollowState.value = TopicFollowStateBean(
                    topicId = topicId,
                    topicFollowState = 0
                )
            }else{
                CommunityStateObserver.topicFollowState.value = TopicFollowStateBean(
                    topicId = topicId,
                    topicFollowState = 1
                )
            }
            emit(response)
        }
    }

    override fun saveTopic(topic: CategoryTopicBean) {
        // Works as a toggle keyed by id: with [A, B], saving B gives [A], and saving C gives [A,
        // B, C].
        val list = getTopics().value.toMutableList()
        var has = false
        var index = 0
        list.forEachIndexed { i, it ->
            if (it.id == topic.id) {
                has = true
                index = i
            }
        }
        if (!has) {
            list.add(topic)
        } else {
            list.removeAt(index)
        }
        // Publishes a read-only copy, so later changes to the local mutable list cannot reach
        // collectors.
        categoryTopicsFlow.value = list.toList()
    }

    override fun saveCategorySimpleTopics(list: ArrayList<CategorySimpleTopic>) {
        // Clearing first leaves old empty, so the result is only the converted input and replaces
        // the previous selection.
        categoryTopicsFlow.value = emptyList()
        val old = getTopics().value.toMutableList()
        val new = list.mapNotNull {
            // Topics without a name are dropped; the rest get zero or empty values for the fields
            // the simple topic lacks.
            val name = it.topicName ?: return@mapNotNull null
            CategoryTopicBean(it.topicId, 0L, name, "", 0, 0, "")
        }
        old.addAll(new)
        categoryTopicsFlow.value = old.toList()
    }
}
