/*
 * Defines the contract the post detail feature reads through, exposing each remote operation as a
 * Flow rather than a suspend call. Many signatures take plain ids where PostDetailApiService needs
 * request bodies, headers or extra parameters, so an implementation must build those before
 * calling the service. For getPostDetail, the implementation must also turn the response into a
 * PostDetailBean.
 */
package com.oppo.community.feature.post.data

import com.heytap.store.base.core.data.HotWordData
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.Message
import com.oppo.community.feature.post.data.bean.PostDetailBean
import com.oppo.community.feature.post.data.bean.PostReplyWrapBean
import com.oppo.community.feature.post.data.bean.ReportSubmitBean
import com.oppo.community.feature.post.data.bean.VideoAdvertCardInfo
import com.oppo.community.feature.post.data.bean.VoteOption
import com.oppo.community.feature.post.data.bean.VotePkInfo
import com.oppo.community.feature.post.data.bean.responseVo.PostCommentResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostDetailCommodityResponseV0
import com.oppo.community.feature.post.data.bean.responseVo.PostRecommendResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostReportReasonResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo
import kotlinx.coroutines.flow.Flow

interface PostDetailRepository {
     /**
      * The service also needs a detailSource string, which this signature does not take, so an
      * implementation has to supply it.
      */
     fun getPostDetail(tid: Long): Flow<BaseResponse<PostDetailBean>>

    fun getCommodityCards(tid: Long, topSkuId: String): Flow<BaseResponse<PostDetailCommodityResponseV0>>

    /**
     * The default limit of 10 applies to calls made through this interface; Kotlin forbids
     * overriding implementations from redeclaring it.
     */
    fun getVideoStream(
        tid: Long, page: Int, limit: Int = 10
    ): Flow<BaseResponse<LoadMoreBean<VideoSteamResponseVo>>>


    /**
     * No limit is taken here, although the service requires one, so the page size is fixed by the
     * implementation.
     */
    fun getRecommendPosts(tid: Long, page: Int): Flow<BaseResponse<PostRecommendResponseVo>>


    fun getAdvertCards(tid: Long): Flow<BaseResponse<VideoAdvertCardInfo>>

    fun subscribeGoods(skuId: Long): Flow<BaseResponse<Boolean>>

    fun getPostComments(
        tid: Long, pid: Long, limit: Int
    ): Flow<BaseResponse<PostCommentResponseVo?>>

    fun getHotComments(tid: Long): Flow<BaseResponse<PostCommentResponseVo?>>

    fun getCommentReplies(
        pid: Long,
        page: Int,
        limit: Int
    ): Flow<BaseResponse<PostReplyWrapBean>>

    fun getReportReasons(): Flow<PostReportReasonResponseVo>

    fun createReport(requestEntity: ReportSubmitBean): Flow<Message>

    fun createCollect(
        tid: Long
    ): Flow<BaseResponse<Boolean>>
    fun cancelCollect(
        tid: Long
    ): Flow<BaseResponse<Boolean>>

    /**
     * index defaults to 10, and the header map the service requires is absent here, so
     * implementations supply the headers.
     */
    fun getSearchHotWord(index: Int = 10): Flow<BaseResponse<HotWordData>>

    /**
     * The three ids must be packed into the single RequestBody that the service's deleteComment
     * expects.
     */
    fun deleteComment(tid: Long, pid: Long, rid: Long): Flow<BaseResponse<Boolean>>

    fun deleteThread(tid: Long): Flow<BaseResponse<Boolean>>

    fun deletePost(tid: Long, pid: Long): Flow<BaseResponse<Boolean>>

    fun addVotePkDetail(
        voteId: String,
        threadId: Long,
        option: List<VoteOption>
    ): Flow<BaseResponse<VotePkInfo>>

    /**
     * The payload is declared as Boolean? here, while the service declares a non-null Boolean.
     */
    fun closeAdvert(
        advertId:Long
    ): Flow<BaseResponse<Boolean?>>

}
