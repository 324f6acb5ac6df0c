/*
 * Fetches topic detail for the UI layer: a UnifiedTopicService is built once per ViewModel through
 * the comment-scoped request factory, using the TopicURL domain class and the comment environment,
 * and fetchTopicDetail turns request parameters into a map and posts them.
 */
package com.heytap.unified.unified_topic.http

import androidx.lifecycle.ViewModel
import com.heytap.unified.comment.android.config.CommentDomains
import com.heytap.unified.unified_topic.bean.TopicDetailResponse
import com.heytap.unifiedcomment.webservice.IUnifiedService
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam
import com.heytap.unifiedcomment.webservice.UnifiedScopedHttpRequestFactory

class TopicViewModel : ViewModel() {
    /**
     * Built when the ViewModel is constructed, so the environment and default flag are read once
     * per instance.
     */
    private val topicService =
        createTopicService(
            CommentDomains.TopicURL::class.java,
            UnifiedScopedHttpRequestFactory.getEnv("comment"),
            UnifiedScopedHttpRequestFactory.isDefaultEnv("comment")
        )
            .createService(UnifiedTopicService::class.java)

    private fun <D : Any> createTopicService(clazz: Class<D>, env: Int, isDefault: Boolean): IUnifiedService {
        return createScopedService(clazz, env, isDefault)
    }

    private fun <D : Any> createScopedService(clazz: Class<D>, env: Int, isDefault: Boolean): IUnifiedService {
        return UnifiedScopedHttpRequestFactory.createService("comment")
            .configureRequest(clazz, env, isDefault)
    }

    /**
     * execute() blocks the calling thread until the reply arrives, and its exceptions reach the
     * caller; a null body, such as on a non-2xx status, yields code -1 with null data.
     */
    suspend fun fetchTopicDetail(param: UnifiedRequestParam): TopicDetailResponse {
        val default: TopicDetailResponse = TopicDetailResponse(-1, "", null)
        return topicService
            .getTopicDetail(param.toParamMap())
            .execute().body() ?: default
    }

}
