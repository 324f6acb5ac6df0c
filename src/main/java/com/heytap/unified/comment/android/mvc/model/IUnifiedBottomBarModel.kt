/*
 * Contract for loading the data behind a comment bottom bar: GIF lists, document configuration,
 * topic lists, quick comments and guidance. Each method is a suspend call and must run inside a
 * coroutine.
 */
package com.heytap.unified.comment.android.mvc.model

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

interface IUnifiedBottomBarModel {

    /**
     * The result is nullable, so callers must treat null as having no data.
     */
    suspend fun fetchGifList(param: GifListParam): GifListResponse?

    suspend fun fetchDocConfig(param: DocConfigParam): DocConfigResponse?

    suspend fun fetchTopicList(param: RequestTopicListParam): TopicListResponse?

    suspend fun fetchQuickComment(param: RequestQuickCommentParam): QuickCommentV2Response?

    suspend fun fetchGuidance(param: GuidanceParam): GuidanceResponse

}
