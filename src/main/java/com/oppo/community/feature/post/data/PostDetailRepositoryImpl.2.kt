package com.oppo.community.feature.post.data

import com.heytap.store.base.core.data.HotWordData
import com.oppo.community.core.common.network.lazyService
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.Message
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
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Every method returns a cold flow. The request runs on each collection, not when the method is
 * called, and service exceptions propagate to the collector.
 */
class PostDetailRepositoryImpl : PostDetailRepository{

    private val apiServiceLazy = lazyService(PostDetailApiService::class.java)
    private val apiService by apiServiceLazy

    /**
     * Comment deletion goes through the deletePost endpoint, keyed by thread id and comment id.
     */
    override fun deleteComment(tid: Long, pid: Long): Flow<BaseResponse<Boolean>> = flow {
        emit(apiService.deletePost(tid,pid))
    }

    override fun deleteReply(tid: Long, pid: Long, rid: Long): Flow<BaseResponse<Boolean>> = flow {
        emit(apiService.deleteReply(tid, pid, rid))
    }

    override fun getSearchHotWord(index: Int): Flow<BaseResponse<HotWordData>> =
        flow {
            // The current user id is sent under the TOKENSID key.
            val map = mapOf("TOKENSID" to AccountHelper.instance.getUserId())

            emit(apiService.getHotWordIcons(map,index))
        }

    override fun cancelCollect(tid: Long): Flow<BaseResponse<Boolean>> =flow{
        emit(apiService.cancelCollect(tid))
    }

    override fun submitReport(requestEntity: ReportSubmitBean): Flow<Message> = flow {
        emit(apiService.submitReport(requestEntity))
    }

    override fun getGoodsCardData(tid: Long, topSkuId: String): Flow<BaseResponse<PostDetailCommodityResponseV0>> =flow{
        emit(apiService.getCommodityCards(tid,topSkuId))
    }

    override fun collectArticle(tid: Long): Flow<BaseResponse<Boolean>> {
        return flow {
            emit(apiService.createCollect(tid))
        }
    }

    override fun getVideoStream(tid:Long, page: Int, limit:Int): Flow<BaseResponse<LoadMoreBean<VideoSteamResponseVo>>> {
        return flow {
            emit(apiService.getShopVideoStream(tid, page, limit))
        }
    }

    override fun loadPostCommentReplyData(pid: Long, page: Int, limit: Int): Flow<BaseResponse<PostReplyWrapBean>> {
        return flow {
            emit(apiService.getCommentReplies(pid, page, limit))
        }
    }

    override fun loadPostData(tid: Long): Flow<BaseResponse<PostDetailBean>> {
        return flow {

            val response = PostDetailBean()

            val items = ArrayList<PostDetailInfo<out Any>>()

            // These defaults never reach the caller. If getPostDetail throws, the flow fails
            // before emit; otherwise both are overwritten.
            var code = 0

            var msg = ""


            coroutineScope {
                val detailResponse = apiService.getPostDetail(tid)
                code = detailResponse.code
                // A null server message becomes an empty string, so the rebuilt BaseResponse never
                // carries a null msg.
                msg = detailResponse.msg ?: ""
                detailResponse.data?.let { items.addAll(it) }
            }

            response.detailList.addAll(items)

            // The response is always emitted, even when the detail call returns no data.
            // detailList is then empty while code and msg still carry the server's values, so
            // callers should check code rather than relying on detailList.
            emit(BaseResponse(code = code, data = response, msg = msg))
        }
    }


    override fun loadAllCommentData(tid: Long, pid: Long, limit: Int): Flow<BaseResponse<PostCommentResponseVo>> =flow {
        emit(apiService.getPostComments(tid, pid, limit))
    }

    override fun getReportReasons(): Flow<PostReportReasonResponseVo> = flow{
        emit(apiService.getReportReasons())
    }

    override fun goodsSubscribe(skuId:Long): Flow<BaseResponse<Boolean>> = flow{
        emit(apiService.subscribeGoods(skuId))
    }

    override fun getRecommendPost(tid: Long, page: Int): Flow<BaseResponse<PostRecommendResponseVo>> = flow{
        // Page size is fixed at 10; callers choose only the page number.
        emit(apiService.getRecommendPosts(tid, page,10))
    }

    override fun getVideoAdvertCardData(tid: Long): Flow<BaseResponse<VideoAdvertCardInfo>> {
       return flow {
            emit(apiService.getAdvertCards(tid))
        }
    }

    override fun deletePost(tid: Long) : Flow<BaseResponse<Boolean>>{
        return flow {
            emit(apiService.deleteThread(tid))
        }
    }

    override fun loadPostCommentData(tid: Long): Flow<BaseResponse<PostCommentResponseVo>> =flow{
        emit(apiService.getHotComments(tid) )
    }

    /**
     * Each VoteOption is converted to its request form in order; an empty list is sent as an empty
     * option list.
     */
    override fun submitVotePk(
        voteId: String,
        threadId: Long,
        option: List<VoteOption>
    ): Flow<BaseResponse<VotePkInfo>> {
        return flow {
            emit(
                apiService.addVotePkDetail(
                    PostVotePkRequestVo(
                        voteId = voteId,
                        threadId = threadId,
                        option = option.map { it.convertToRequestVO() }
                    )
                )
            )
        }
    }

    override fun closeAdvert(advertId: Long): Flow<BaseResponse<Boolean>> {
        return flow {
            emit(apiService.closeAdvert(advertId))
        }
    }
}
