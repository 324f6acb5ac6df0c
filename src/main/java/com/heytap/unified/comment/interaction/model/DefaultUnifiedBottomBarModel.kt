/*
 * Implements the bottom-bar model by running Retrofit calls synchronously and turning a missing
 * body into a placeholder response with code -1. Two service proxies are built when the object is
 * constructed: one for the main comment domain and one for the topic domain. Both are scoped to
 * the "comment" component's environment. Each suspend function calls execute() directly, which
 * blocks the current thread, so callers must run them off the main thread.
 */
package com.heytap.unified.comment.interaction.model

import com.heytap.unified.comment.android.config.CommentDomains
import com.heytap.unified.comment.android.mvc.model.IUnifiedBottomBarModel
import com.heytap.unified.comment.android.param.DocConfigParam
import com.heytap.unified.comment.android.param.GifListParam
import com.heytap.unified.comment.android.param.GuidanceParam
import com.heytap.unified.comment.android.param.RequestQuickCommentParam
import com.heytap.unified.comment.android.param.RequestTopicListParam
import com.heytap.unified.comment.android.response.DocConfigResponse
import com.heytap.unified.comment.android.response.GifListResponse
import com.heytap.unified.comment.android.response.GuidanceResponse
import com.heytap.unified.comment.android.response.QuickCommentV2Response
import com.heytap.unified.comment.android.response.TopicListResponse
import com.heytap.unified.comment.interaction.http.UnifiedBottomBarService
import com.heytap.unifiedcomment.webservice.IUnifiedService
import com.heytap.unifiedcomment.webservice.UnifiedScopedHttpRequestFactory

/**
 * 底部工具栏 接口实现
 */
class DefaultUnifiedBottomBarModel : IUnifiedBottomBarModel {


    /**
     * Built during construction. The environment and default-env flag are read once here, so a
     * later environment change does not reach this instance.
     */
    private val mainService: UnifiedBottomBarService =
        createService(
            CommentDomains.MainURL::class.java,
            UnifiedScopedHttpRequestFactory.getEnv(COMPONENT_NAME),
            UnifiedScopedHttpRequestFactory
                .isDefaultEnv(COMPONENT_NAME)
        )
            .createService(
                UnifiedBottomBarService::class.java
            )

    /**
     * Same interface bound to the topic domain. Only fetchTopicList goes through it.
     */
    private val topicService: UnifiedBottomBarService =
        createService(
            CommentDomains.TopicURL::class.java,
            UnifiedScopedHttpRequestFactory.getEnv(COMPONENT_NAME),
            UnifiedScopedHttpRequestFactory
                .isDefaultEnv(COMPONENT_NAME)
        )
            .createService(
                UnifiedBottomBarService::class.java
            )



    /**
     * Only forwards to createScopedService.
     */
    private fun <D : Any> createService(
        domainClass: Class<D>, env: Int,
        useDefault: Boolean
    ): IUnifiedService {
        return createScopedService(domainClass, env, useDefault);
    }

    private fun <D : Any> createScopedService(
        domainClass: Class<D>, env: Int,
        useDefault: Boolean
    ): IUnifiedService {
        // Creates a service scoped to COMPONENT_NAME, then binds it to the given domain class,
        // environment and default-env flag.
        return UnifiedScopedHttpRequestFactory
            .createService(COMPONENT_NAME)
            .configureRequest(domainClass, env, useDefault);
    }


    /**
     * Retrofit's body() is null for non-2xx responses, so those yield code -1 with an empty
     * message and null data instead of null. Network failures thrown by execute() are not caught
     * and propagate to the caller.
     */
    override suspend fun fetchGuidance(param: GuidanceParam): GuidanceResponse {
        return mainService.getGuidance(param).execute().body() ?: GuidanceResponse(
            -1,
            "", null
        )
    }

    /**
     * The return type is nullable, yet this path always returns an object. The fallback is -1 and
     * 0 with null data.
     */
    override suspend fun fetchGifList(param: GifListParam): GifListResponse? {
        return mainService.getGifList(param).execute().body() ?: GifListResponse(
            -1,
            0, null
        )
    }

    override suspend fun fetchDocConfig(param: DocConfigParam): DocConfigResponse? {
        return mainService.getDocConfig(param).execute().body() ?: DocConfigResponse(
            -1,
            "", null
        )
    }


    /**
     * Same null-body fallback as the others, but the call goes to the topic-domain proxy.
     */
    override suspend fun fetchTopicList(param: RequestTopicListParam): TopicListResponse? {
        return topicService.getTopicList(param).execute().body() ?: TopicListResponse(
            -1, "", null
        )
    }

    /**
     * Calls the v2 endpoint. The fallback has four fields: -1, an empty string, null and a
     * trailing 0.
     */
    override suspend fun fetchQuickComment(param: RequestQuickCommentParam): QuickCommentV2Response? {
        return mainService.getQuickCommentV2(param).execute().body() ?: QuickCommentV2Response(
            -1,
            "", null, 0
        )
    }


    companion object {
        /**
         * Key that selects the scoped HTTP factory and its environment. The report and blacklist
         * models use the same key.
         */
        const val COMPONENT_NAME: String = "comment"
    }

}
