/*
 * Declares the Retrofit POST endpoints the comment bottom bar reads: guidance, GIF list, document
 * config, topic list and quick replies. Each method sends its parameter object as the request body
 * through the configured converter. Each returns an unexecuted Call, so the caller chooses whether
 * to run it with execute or enqueue. All paths start with "/", so Retrofit resolves them from the
 * host root of the base URL and drops any path the base URL carries.
 */
package com.heytap.unified.comment.interaction.http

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
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface UnifiedBottomBarService {

    /**
     * 评论引导
     */
    @POST("/comment/guidance")
    fun getGuidance(
        @Body param: GuidanceParam
    ): Call<GuidanceResponse>

    @POST("/comment/getGifList")
    fun getGifList(
        @Body param: GifListParam
    ): Call<GifListResponse>

    @POST("/doc/getDocConfig")
    fun getDocConfig(
        @Body param: DocConfigParam
    ): Call<DocConfigResponse>

    /**
     * DefaultUnifiedBottomBarModel calls this through a proxy bound to the topic domain; it calls
     * the other endpoints through the main domain.
     */
    @POST("/topic/list")
    fun getTopicList(
        @Body param: RequestTopicListParam
    ): Call<TopicListResponse>

    /**
     * This path's body is parsed as GuidanceResponse, not as a dedicated quick-reply type.
     */
    @POST("/comment/queryFastReplyList")
    fun getQuickComment(
        @Body param: RequestQuickCommentParam
    ): Call<GuidanceResponse>

    /**
     * DefaultUnifiedBottomBarModel.fetchQuickComment uses this v2 path, with a
     * QuickCommentV2Response body.
     */
    @POST("/comment/v2/queryFastReplyList")
    fun getQuickCommentV2(
        @Body param: RequestQuickCommentParam
    ): Call<QuickCommentV2Response>
}
