/*
 * Contract that a comment model fulfils: a business id, reply loading, a live comment count, URL
 * and key helpers, and a set of suspend network calls. Most suspend calls take a prebuilt
 * UnifiedRequestParam and return a typed response. getCommentList and loadReplies instead take
 * typed param classes. The non-suspend members return at once. The suspend ones must be called
 * from a coroutine.
 */
package com.heytap.unified.comment.android.mvc.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.android.param.RequestCommentListParam
import com.heytap.unified.comment.android.param.RequestReplyListParam
import com.heytap.unified.comment.android.response.CommentListResponse
import com.heytap.unified.comment.android.response.CommentResponse
import com.heytap.unified.comment.android.response.CommentStatusResponse
import com.heytap.unified.comment.android.response.DeleteResponse
import com.heytap.unified.comment.android.response.GifListResponse
import com.heytap.unified.comment.android.response.ReplyListResponse
import com.heytap.unified.comment.android.response.ReplyResponse
import com.heytap.unified.comment.android.response.UploadUrlResponse
import com.heytap.unifiedcomment.webservice.BaseResponse
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam
import java.net.URL

interface IUnifiedCommentModel {

    val businessId: String

    fun loadReplies(param: RequestReplyListParam)

    /**
     * The return type is MutableLiveData rather than LiveData, so any holder of the result can
     * also set the count.
     */
    fun observeCommentCount(owner: LifecycleOwner): MutableLiveData<Int>

    fun resolveUrl(url: String): String

    /**
     * The page tag and the key encoding that the controller's getPageTag/encodeKey hand on.
     */
    fun getPageTag(): String

    fun encodeKey(key: String): String

    /**
     * Returns the same CommentListResponse type as getCommentList. It takes a ready request map
     * instead of a RequestCommentListParam.
     */
    suspend fun queryComments(param: UnifiedRequestParam): CommentListResponse

    /**
     * Returns a bare Int rather than a response object. Its meaning is defined by the
     * implementation.
     */
    suspend fun uploadFile(uploadUrl: URL, filePath: String): Int

    suspend fun publishComment(param: UnifiedRequestParam): CommentResponse

    suspend fun getCommentList(param: RequestCommentListParam): CommentListResponse

    suspend fun fetchGifs(param: UnifiedRequestParam): GifListResponse

    suspend fun getCommentStatus(param: UnifiedRequestParam): CommentStatusResponse

    suspend fun requestUploadUrl(param: UnifiedRequestParam): UploadUrlResponse

    suspend fun publishReply(param: UnifiedRequestParam): ReplyResponse

    /**
     * deleteComment and deleteReply share DeleteResponse. DeleteParam can supply a request map
     * carrying commentId, replyId or both.
     */
    suspend fun deleteComment(param: UnifiedRequestParam): DeleteResponse

    suspend fun deleteReply(param: UnifiedRequestParam): DeleteResponse

    suspend fun updateReply(param: UnifiedRequestParam): ReplyResponse

    suspend fun getReplyList(param: UnifiedRequestParam): ReplyListResponse

    /**
     * postAction and voteComment return the base BaseResponse rather than a dedicated response
     * type.
     */
    suspend fun postAction(param: UnifiedRequestParam): BaseResponse

    suspend fun voteComment(param: UnifiedRequestParam): BaseResponse

}
