/*
 * Defines the topic repository contract, which hands remote results to callers as cold Flows, most
 * of them wrapped in BaseResponse. It also keeps an in-memory topic list that callers observe
 * through the StateFlow from getTopics and change through saveTopic, clearTopics and
 * saveCategorySimpleTopics. One method covers both follow and unfollow, with a boolean choosing
 * the direction. Paged loaders default limit to 20.
 */
package com.oppo.community.feature.topic.data

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.core.service.data.topic.CategorySimpleTopic
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.feature.topic.data.bean.HotTopicWrapBean
import com.oppo.community.feature.topic.data.bean.TopicCategoryBean
import com.oppo.community.feature.topic.data.bean.TopicDetail
import com.oppo.community.feature.topic.data.bean.TopicDetailMore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Description: Topic repository
 */
interface TopicRepository {

    /**
     * 获取话题主页分类列表
     */
    fun getTopicCategories(): Flow<BaseResponse<List<TopicCategoryBean>>>


    /**
     * 设置关注
     */
    fun setFollowState(isFollowed: Boolean, topicId: Long): Flow<BaseResponse<Any>>


    /**
     * 搜索话题
     */
    fun loadTopicsByKeyWord(
        keyword: String,
        page: Int,
        limit: Int = 20
    ): Flow<BaseResponse<LoadMoreBean<CategoryTopicBean>>>


    /**
     * 根据热门话题分类获取话题
     */
    fun loadTopicsByCategory(
        categoryId: Long,
        page: Int,
        limit: Int = 20
    ): Flow<BaseResponse<LoadMoreBean<CategoryTopicBean>>>


    /**
     * 根据运营配置请求对应话题列表
     */
    fun loadHotTopics(
        configs: List<ContentInfoBean>,
        maxNumber: Int?
    ): Flow<BaseResponse<List<HotTopicWrapBean>>>

    /**
     * 获取话题数据
     */
    fun getTopics(): StateFlow<List<CategoryTopicBean>>


    /**
     * 保存话题到列表
     */
    fun saveTopic(topic: CategoryTopicBean)

    /**
     * Pairs with saveTopic for the list observed through getTopics; it returns nothing, so
     * observers see the change only through that StateFlow.
     */
    fun clearTopics()


    /**
     * 保存订阅的话题到列表
     */
    fun saveCategorySimpleTopics(newTopics: ArrayList<CategorySimpleTopic>)


    /**
     * 查询话题贴子
     */
    fun loadTopicDetailMore(
        topicId: Long,
        type: Int,
        page: Int,
        dataType: Int,
        limit: Int = 20
    ): Flow<TopicDetailMore>

    /**
     * Unlike the API's getTopicDetail, it also takes typeName and emits TopicDetail without a
     * BaseResponse envelope.
     */
    fun loadTopicDetail(topicId: Long, type: Int, typeName: String, dataType: Int): Flow<TopicDetail>

}
