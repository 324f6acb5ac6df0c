/*
 * Declares the contract for a comment controller driven by an Android screen. The KDoc binds it to
 * a FragmentActivity through initActivity and to an ICommentRootView through attachRootView. It
 * takes a BaseParam, then loads, posts, reports and deletes comments and replies, handles
 * thumbs-up and uploads pictures. Several operations come in pairs, such as sendComment and
 * sendCommentAsync or deleteComment and deleteCommentAsync. In each pair the plain call returns
 * Unit and the suspend variant returns a nullable response, so only coroutine callers receive a
 * result. It extends IUnifiedPrivateBusKeyRegister, and the upload actions in this package post
 * their events under the controller's mPrivateBusKey.
 */
package com.heytap.unified.comment.android.mvc.controller

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.heytap.unified.comment.android.param.DeleteParam
import com.heytap.unified.comment.android.param.ReplyCommentParam
import com.heytap.unified.comment.android.param.ReportCommentParam
import com.heytap.unified.comment.android.param.RequestCommentListParam
import com.heytap.unified.comment.android.param.RequestCommentsStatusParam
import com.heytap.unified.comment.android.param.RequestReplyListParam
import com.heytap.unified.comment.android.param.SendCommentParam
import com.heytap.unified.comment.android.response.CommentListResponse
import com.heytap.unified.comment.android.response.CommentResponse
import com.heytap.unified.comment.android.response.CommentStatusResponse
import com.heytap.unified.comment.android.response.DeleteResponse
import com.heytap.unified.comment.android.response.ReplyListResponse
import com.heytap.unified.comment.android.response.ReplyResponse
import com.heytap.unified.comment.android.response.UploadUrlResponse
import com.heytap.unified.comment.android.ui.ICommentRootView
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.CommentBean.Reply
import com.heytap.unified.comment.base.common.CommentReplyType
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unified.comment.base.common.GetUploadUrlParam
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentRequestCallBack
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentThumbUpCallBack
import com.heytap.unified.comment.base.common.interact.OnPermissionGrantedCallBack
import com.heytap.unified.comment.base.common.interact.bottom_bar.CommentPermissionScene
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister
import com.heytap.unified.comment.base.common.ui.android.IUnifiedSlotViewBuilder
import com.heytap.unified.db.bean.ThumbStatusInfo
import com.heytap.unifiedcomment.webservice.BaseResponse
import com.heytap.unifiedstatistic.UnifiedDataBundle
import java.net.URL
import java.util.ArrayList

/**
 * @展示控制器
 */
@Suppress("UNUSED")
interface IUnifiedCommentController : IUnifiedPrivateBusKeyRegister {

    /**
     * ui 刷新标识使用
     */
    fun getPageTag(): String

    /**
     * @使用的上下文
     */
    fun initActivity(activity: FragmentActivity)

    /**
     * Nullable, so every caller must handle the case where no activity is held; initActivity is
     * the declared way to supply one.
     */
    fun getActivity(): FragmentActivity?

    /**
     * @展示控制器和视图控制器相互标记
     */
    fun attachRootView(iCommentRootView: ICommentRootView)

    /**
     * Returns a Boolean for the given CommentPermissionScene and also takes an
     * OnPermissionGrantedCallBack, so a result can reach the caller either way; check the
     * implementation before relying on the return value alone.
     */
    fun isCommentPermissionGranted(
        scene: CommentPermissionScene,
        callback: OnPermissionGrantedCallBack
    ): Boolean

    /**
     * 刷新评论列表状态
     */
    fun refresh(isFromUser: Boolean = true)

    /**
     * @清理数据
     */
    fun clearState()

    /**
     * Takes a UnifiedDataBundle, the same type the picture-upload actions in this package carry
     * through to their send and failure events.
     */
    fun pickImage(context: Context, currentHeadPortraitUrl: Uri, bundle: UnifiedDataBundle)

    /**
     * Takes the same BaseParam type as updateBaseParam; the declarations do not say how the two
     * differ, so read the implementation before picking one.
     */
    fun applyBaseParam(result: BaseParam)

    /**
     * 更新业务参数
     */
    fun updateBaseParam(baseParam: BaseParam)

    /**
     * 保存暂存评论
     */
    suspend fun saveFlatComments(comments: List<FlatCommentBean<*>>)

    /**
     * 展示评论view，评论总数目
     */
    val commentCount: Int

    /**
     * 发表评论
     */
    fun sendComment(param: SendCommentParam)

    /**
     * 举报评论
     */
    fun reportComment(param: ReportCommentParam)

    /**
     * 删除评论
     */
    fun deleteComment(param: DeleteParam)

    /**
     * 评论回复流程
     */
    fun postReply(param: ReplyCommentParam)

    /**
     * 请求评论回复列表
     */
    fun loadReplyList(param: RequestReplyListParam)

    /**
     * 评论列表状态监听
     */
    fun observeModelData(isPreferFetchNetData: Boolean = true, isPrintDebugLog: Boolean = true)

    /**
     * 对评论进行点赞
     *
     * @sourceCommentData 评论数据
     * @flag 点赞还是取消点赞的标记
     * @unifiedCommentThumbUpCallBack 回掉
     */
    fun thumbUp(
        sourceCommentData: SourceCommentData?, flag: Boolean,
        unifiedCommentThumbUpCallBack: IUnifiedCommentThumbUpCallBack
    )

    /**
     * 过滤评论
     */
    fun filterComments(list: List<CommentBean>): List<CommentBean>

    /**
     * The IllegalAccessException declaration, shared with updateCommentList, is a checked
     * exception for Java callers; Kotlin callers are not forced to catch it.
     */
    @Throws(IllegalAccessException::class)
    fun setComments2(comments: ArrayList<CommentBean>)

    /**
     * 评论列表请求回掉管理器
     */
    fun setRequestCallBack(unifiedCommentRequestCallBack: IUnifiedCommentRequestCallBack?)

    /**
     * 获取展示内容 view 构建器
     */
    fun getSlotViewBuilder(): IUnifiedSlotViewBuilder?

    /**
     * 设置展示内容 view 构建器
     */
    fun setSlotViewBuilder(iUnifiedSlotViewBuilder: IUnifiedSlotViewBuilder?)

    /**
     * Both arguments are nullable, so an implementation must accept a missing uid or TextView
     * without failing.
     */
    fun showText(uid: String?, textView: TextView?)

    /**
     * 评论数据绑定
     */
    fun bindCommentView(
        data: SourceCommentData?, isReport: Boolean,
        commentView: View?, replyView: View?, reportView: View?
    )

    /**
     * 加密一些东西的
     */
    fun encodeKey(key: String): String

    /**
     * Has no KDoc, unlike its counterpart attachRootView; what it releases is left to the
     * implementation.
     */
    fun detach()

    /**
     * 发送回复并且转换成统一对外回复体
     */
    suspend fun sendReply(replyCommentParam: ReplyCommentParam): ReplyResponse?


    /**
     * 评论列表请求
     */
    suspend fun requestCommentList(param: RequestCommentListParam): CommentListResponse?

    /**
     * 评论回复列表请求
     */
    suspend fun requestReplyList(param: RequestReplyListParam): ReplyListResponse?

    @Throws(IllegalAccessException::class)
    fun updateCommentList(
        comments: List<Reply>?,
        result: List<CommentBean>?,
        mIsLoadMore: Boolean
    )

    /**
     * 删除某一个评论
     */
    fun removeComment(param: DeleteParam)

    /**
     * 删除一条回复
     */
    fun deleteReply(param: DeleteParam)

    /**
     * 获取回复参数
     */
    suspend fun getReplyParams(type: CommentReplyType?, commentId: String): Map<String, String>

    /**
     * A null result is distinct from an empty list.
     */
    suspend fun loadComments(
        extras: Map<String, String>?,
        unifiedId: String
    ): List<CommentBean>?

    suspend fun loadReplies(
        replyParams: Map<String, String>?,
        focusUisn: String
    ): List<Reply>?

    suspend fun requestCommentsStatus(commentStatusParam: RequestCommentsStatusParam): CommentStatusResponse?

    suspend fun requestUploadUrl(uploadUrlParam: GetUploadUrlParam): UploadUrlResponse?

    suspend fun uploadFile(url: URL, path: String): Int?

    /**
     * 评论上传服务
     */
    suspend fun sendCommentAsync(params: SendCommentParam): CommentResponse?

    /**
     * 评论回复上传
     */
    suspend fun replyCommentAsync(params: ReplyCommentParam): ReplyResponse?

    /**
     * 请求评论列表
     * [params] 请求参数非默认
     * @return [CommentListResponse] 请求的响应
     */
    suspend fun requestCommentListAsync(params: RequestCommentListParam): CommentListResponse?

    /**
     * 请求回复列表
     */
    suspend fun requestReplyListAsync(params: RequestReplyListParam): ReplyListResponse?

    /**
     * 请求状态列表数据,按照安全
     * 点赞数
     * 点赞状态
     * 回复数
     * 上报数
     */
    suspend fun requestCommentsStatusAsync(params: RequestCommentsStatusParam): CommentStatusResponse?

    /**
     * 举报评论
     */
    suspend fun reportCommentAsync(param: ReportCommentParam): BaseResponse?

    /**
     * 举报评论请求
     */
    suspend fun requestReportComment(param: ReportCommentParam): BaseResponse?

    /**
     * 删除评论
     */
    suspend fun deleteCommentAsync(param: DeleteParam): DeleteResponse?

    /**
     * 删除评论请求
     */
    suspend fun requestDeleteComment(param: DeleteParam): DeleteResponse?

    /**
     * 评论列表中查询点赞状态
     */
    suspend fun queryCommentThumbStatus(commentBean: CommentBean): ThumbStatusInfo?

    /**
     * 回复列表中查询点赞状态
     */
    suspend fun queryReplyThumbStatus(reply: Reply): ThumbStatusInfo?

    fun submitReport(param: ReportCommentParam)

    /**
     * Like submitReport, this returns Unit and does not suspend, so callers get no response
     * object; use replyCommentAsync or sendReply when the ReplyResponse is needed.
     */
    fun submitReply(param: ReplyCommentParam)
}
