/*
 * Serves post-detail data by turning each overridden call into a cold Flow whose body runs only
 * when collected, and again on every new collection. Most bodies make one PostDetailApiService
 * request and emit its response once; an exception thrown by a request reaches the collector
 * instead of an emitted value. createReport builds a form body, getSearchHotWord adds a user-id
 * map and addVotePkDetail converts options into a request object. getPostDetail differs: it fills
 * a PostDetailBean through loadPostDataBody and then emits a single BaseResponse built from the
 * detail request's code and message.
 */
package com.oppo.community.feature.post.data

import com.heytap.store.base.core.data.HotWordData
import com.oppo.community.core.common.network.lazyApiService
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.feature.post.data.bean.PostDetailBean
import com.oppo.community.feature.post.data.bean.PostReplyWrapBean
import com.oppo.community.feature.post.data.bean.ReportSubmitBean
import com.oppo.community.feature.post.data.bean.VideoAdvertCardInfo
import com.oppo.community.feature.post.data.bean.VoteOption
import com.oppo.community.feature.post.data.bean.VotePkInfo
import com.oppo.community.feature.post.data.bean.requestVo.PostVotePkRequestVo
import com.oppo.community.feature.post.data.bean.responseVo.PostCommentResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostDetailCommodityResponseV0
import com.oppo.community.feature.post.data.bean.responseVo.PostRecommendResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostReportReasonResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.FormBody

class PostDetailRepositoryImpl: PostDetailRepository {

    /**
     * Resolved through the lazyApiService delegate when it is read; the flow bodies below read it
     * only at collection time.
     */
    private val postService:PostDetailApiService by lazyApiService(PostDetailApiService::class.java)

    /** The service behind this repository, for the request helpers of this package. */
    internal fun serviceOf(): PostDetailApiService = postService

    /**
     * Form keys do not all match the bean fields: rid is sent as cid and reasonId as reasonType,
     * while the other keys share their field names.
     */
    override fun createReport(requestEntity: ReportSubmitBean): Flow<Message> = flow{
        val formBody : FormBody = FormBody.Builder().apply {
            add("tid", requestEntity.tid)
            add("pid", requestEntity.pid)
            add("cid", requestEntity.rid)
            add("uid", requestEntity.uid)
            add("type", requestEntity.type)
            add("message", requestEntity.message)
            add("reasonType", requestEntity.reasonId)
        }.build()
        emit(postService.createReport(formBody))
    }

    override fun deletePost(tid: Long, pid: Long): Flow<BaseResponse<Boolean>> = flow {
        emit(postService.deletePost(tid,pid))
    }

    /**
     * A reply is deleted through the comment delete endpoint, see [emitDeleteReply].
     */
    override fun deleteComment(tid: Long, pid: Long, rid: Long): Flow<BaseResponse<Boolean>> = flow {
        emitDeleteReply(tid, pid, rid, this@PostDetailRepositoryImpl)
    }

    override fun getSearchHotWord(index: Int): Flow<BaseResponse<HotWordData>> =
        flow {
            // The map is built inside the flow body, so it carries the user id of whoever is
            // signed in when the flow is collected, not when it was created.
            val map = mapOf("TOKENSID" to AccountHelper.instance.getUserId())

            emit(postService.getHotWordIcons(map,index))
        }

    override fun cancelCollect(tid: Long): Flow<BaseResponse<Boolean>> =flow{
        emit(postService.cancelCollect(tid))
    }

    override fun getCommodityCards(tid: Long, topSkuId: String): Flow<BaseResponse<PostDetailCommodityResponseV0>> =flow{
        emit(postService.getCommodityCards(tid,topSkuId))
    }

    override fun createCollect(tid: Long): Flow<BaseResponse<Boolean>> {
        return flow {
            emit(postService.createCollect(tid))
        }
    }

    override fun getVideoStream(tid:Long, page: Int, limit:Int): Flow<BaseResponse<LoadMoreBean<VideoSteamResponseVo>>> {
        return flow {
            emit(postService.getShopVideoStream(tid, page, limit))
        }
    }

    override fun getCommentReplies(pid: Long, page: Int, limit: Int): Flow<BaseResponse<PostReplyWrapBean>> {
        return flow {
            emit(postService.getCommentReplies(pid, page, limit))
        }
    }

    override fun getPostDetail(tid: Long): Flow<BaseResponse<PostDetailBean>> {
        return flow {

            // Passed to loadPostDataBody as post and emitted as the data whatever code the detail
            // request set.
            val response = PostDetailBean()

            // Rows added by the loading helper; they are copied into detailList only after the
            // scope below has finished.
            val items = ArrayList<IPostDetailBean>()

            // These defaults never reach the caller. If the detail request throws, the flow fails
            // before emit; otherwise both are overwritten.
            val code = Ref.IntRef()

            val msg = Ref.ObjectRef<String>().apply { element = "" }


            // coroutineScope returns only after every coroutine started inside it has finished, so
            // items, code and msg are complete before they are read below. A failure in any child
            // cancels the others and fails this flow. The count, height and empty-view refs are
            // new here and never read afterwards, so whatever the helper writes into them is
            // dropped.
            coroutineScope {
                // The detail and the hot comments are loaded side by side and laid out in items.
                loadPostDataBody(
                    detailResponseCode = code,
                    list = items,
                    realCommentCount = Ref.IntRef(),
                    commentAndReplyCount = Ref.IntRef(),
                    addEmptyCommentView = Ref.BooleanRef(),
                    repository = this@PostDetailRepositoryImpl,
                    tid = tid,
                    detailResponseMsg = msg,
                    post = response,
                    height = Ref.IntRef(),
                )
            }

            // Done after the scope, so no child coroutine can still be adding to items while it is
            // copied.
            response.detailList.addAll(items)

            emit(BaseResponse(code = code.element, data = response, msg = msg.element))
        }
    }


    /**
     * The cast is unchecked because of generic erasure: it only widens the data type to nullable
     * and does no runtime check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPostComments(tid: Long, pid: Long, limit: Int): Flow<BaseResponse<PostCommentResponseVo?>> =flow {
        emit(postService.getPostComments(tid, pid, limit) as BaseResponse<PostCommentResponseVo?>)
    }

    override fun getReportReasons(): Flow<PostReportReasonResponseVo> = flow{
        emit(postService.getReportReasons())
    }

    override fun subscribeGoods(skuId:Long): Flow<BaseResponse<Boolean>> = flow{
        emit(postService.subscribeGoods(skuId))
    }

    override fun getRecommendPosts(tid: Long, page: Int): Flow<BaseResponse<PostRecommendResponseVo>> = flow{
        // Page size is fixed at 10, so callers choose only the page.
        emit(postService.getRecommendPosts(tid, page,10))
    }

    override fun getAdvertCards(tid: Long): Flow<BaseResponse<VideoAdvertCardInfo>> {
       return flow {
            emit(postService.getAdvertCards(tid))
        }
    }

    override fun deleteThread(tid: Long) : Flow<BaseResponse<Boolean>>{
        return flow {
            emit(postService.deleteThread(tid))
        }
    }

    /**
     * Same unchecked widening to a nullable data type as getPostComments.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHotComments(tid: Long): Flow<BaseResponse<PostCommentResponseVo?>> =flow{
        emit(postService.getHotComments(tid) as BaseResponse<PostCommentResponseVo?>)
    }

    override fun addVotePkDetail(
        voteId: String,
        threadId: Long,
        option: List<VoteOption>
    ): Flow<BaseResponse<VotePkInfo>> {
        return flow {
            emit(
                postService.addVotePkDetail(
                    PostVotePkRequestVo(
                        voteId = voteId,
                        threadId = threadId,
                        voteOptionList = option.map { it.convertToRequestVO() }
                    )
                )
            )
        }
    }

    /**
     * Unchecked cast that only widens the data type to Boolean?, so there is no runtime check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun closeAdvert(advertId: Long): Flow<BaseResponse<Boolean?>> {
        return flow {
            emit(postService.closeAdvert(advertId) as BaseResponse<Boolean?>)
        }
    }
}
