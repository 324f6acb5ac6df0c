/*
 * Sends comment and reply changes through PostDetailApiService and, when the response code is 200,
 * publishes a change event to CommunityStateObserver, so observers of that shared state see count
 * and praise changes. Each method wraps its request in a flow builder, so no request is made until
 * the Flow is collected, and a fresh request runs on every collection. The response is emitted
 * whatever its code; only the publish step depends on success. Exceptions thrown by a service call
 * reach the collector uncaught.
 */
package com.oppo.community.feature.post.data

import com.oppo.community.core.common.network.retrofitCache
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.comment.CommentCountBean
import com.oppo.community.core.service.data.comment.CommentPraiseBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.responseVo.PostReplyResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class IPostOperationApiImpl : IPostOperationApi {
    /**
     * Service instance obtained through the retrofitCache delegate; every operation below sends
     * its request through it.
     */
    private val apiService by retrofitCache(PostDetailApiService::class.java)

    override fun deleteComment(tid: Long, pid: Long): Flow<BaseResponse<Boolean>> {
        return flow {
            // apply runs the publish step on the response and still yields that same response for
            // emit. A deleted comment is published as a bean carrying only its pid, with no
            // replyBean and isAddComment false.
            val emitData = apiService.deletePost(tid, pid).apply {
                if (code == 200) {
                    CommunityStateObserver.commentCountState.value =
                        CommentCountBean(
                            tid = tid,
                            time = System.currentTimeMillis(),
                            commentBean = PostDetailCommentBean(pid = pid),
                            replyBean = null,
                            isAddComment = false
                        )
                }
            }
            emit(emitData)
        }
    }

    override fun deleteReply(tid: Long, pid: Long, rid: Long): Flow<BaseResponse<Boolean>> {
        return flow {
            // The reply delete is sent as a JSON body rather than as query fields, and rid goes
            // under the key id; for tid 1, pid 2 and rid 3 the body holds tid 1, pid 2 and id 3.
            val jsonObject = JSONObject()
            jsonObject.put("tid", tid)
            jsonObject.put("pid", pid)
            jsonObject.put("id", rid)
            val body = jsonObject.toString().toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
            val emitData = apiService.deleteComment(body).apply {
                if (code == 200) {
                    // The event names the removed reply by remarkId, set from pid, and replyId,
                    // set from rid, and leaves commentBean null.
                    CommunityStateObserver.commentCountState.value =
                        CommentCountBean(
                            tid = tid,
                            time = System.currentTimeMillis(),
                            commentBean = null,
                            replyBean = PostDetailCommentBean.CommentReply(
                                remarkId = pid,
                                replyId = rid
                            ),
                            isAddComment = false
                        )
                }
            }
            emit(emitData)
        }
    }

    override fun addReply(
        tid: Long,
        pid: Long,
        content: String,
        rid: Long,
        post_uid: Long
    ): Flow<PostReplyResponseVo> {
        return flow {
            val emitData =
                apiService.createCommentAsync(tid, pid, content, rid, post_uid)
                    .apply {
                        // Success is read from the nested message code, not a top-level code; if
                        // message is null the check fails and nothing is published, though the
                        // response is still emitted.
                        if (message?.code == 200) {
                            // The reply fields come from the comment the server returned, except
                            // content, which reuses the text the caller sent.
                            CommunityStateObserver.commentCountState.value =
                                CommentCountBean(
                                    tid = tid,
                                    time = System.currentTimeMillis(),
                                    commentBean = null,
                                    replyBean = PostDetailCommentBean.CommentReply(
                                        remarkId = comment.pid,
                                        replyId = comment.id,
                                        creatorUid = comment.fuid,
                                        creatorName = comment.fusername,
                                        respondentName = comment.tusername,
                                        respondentUid = comment.tuid,
                                        content = content
                                    ), isAddComment = true
                                )
                        }
                    }
            emit(emitData)
        }
    }

    override fun doCommentPraise(
        tid: Long, pid: Long, post_uid: Long, praised: Boolean
    ): Flow<Message> {
        return flow {
            // post_uid is sent to the server, but praised is not; praised only decides the value
            // that is published.
            val emitData = apiService.praisePost(tid, pid, post_uid).apply {
                if (code == 200) {
                    // Publishes the toggled praise state
                    CommunityStateObserver.commentPraiseState.value =
                        CommentPraiseBean(
                            tid = tid,
                            pid = pid,
                            post_uid = post_uid,
                            praised = if (praised) {
                                // Already praised, so the toggle publishes 0.
                                0
                            } else {
                                // Not yet praised, so the toggle publishes 1; for example
                                // praised=false gives praised=1.
                                1
                            }
                        )
                }
            }
            emit(emitData)
        }
    }

    override fun submitComment(
        tid: Long,
        content: String,
        author_uid: Long
    ): Flow<PostSubmitCommentResponseVo> {
        return flow {
            val emitData = apiService.submitPost(tid, content, author_uid).apply {
                // On success the returned data becomes commentBean, so observers receive the
                // comment as the server returned it, with isAddComment true.
                if (code == 200) {
                    CommunityStateObserver.commentCountState.value =
                        CommentCountBean(
                            tid = tid,
                            time = System.currentTimeMillis(),
                            commentBean = data,
                            replyBean = null,
                            isAddComment = true
                        )
                }
            }
            emit(emitData)
        }
    }

    companion object {
        /**
         * Each call builds a separate instance with its own apiService delegate.
         */
        fun create(): IPostOperationApiImpl = IPostOperationApiImpl()
    }
}
