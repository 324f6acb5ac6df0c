/*
 * Sends comments and replies on a post, and reports each one's progress to shared observers so
 * that a pending comment can show before the server answers. addNewComment uploads any images
 * first, appends text for the first uploaded image id, and then calls submitComment. Meanwhile it
 * builds or reuses a local CommentCountBean in the companion's lastComment with sendStatus 0.
 * submitComment later sets that status to 1 on code 200 or to -1 on failure, then re-posts it to
 * CommunityStateObserver.commentCountLiveData. Typed drafts are kept as JSON in preferences, and
 * resubmitDraft replays the draft held in currentDraft.
 */
package com.oppo.community.feature.post.ui.reply

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.common.network.helper.RetrofitHelper
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.getAppContext
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.comment.CommentCountBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.widget.replybar.ReplyPanelEntity
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.data.PostDetailApiService
import com.oppo.community.feature.post.data.bean.CommentReplyEntity
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.UserBean
import com.oppo.community.feature.post.data.bean.responseVo.PostReplyResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo
import com.oppo.community.feature.post.upload.ImagesUpload
import com.oppo.community.feature.post.upload.UploadListener
import com.oppo.community.feature.post.utils.GsonUtils
import com.oppo.community.feature.post.viewmodel.detail.QuickPostContract
import kotlinx.coroutines.runBlocking
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Results reach the UI through the LiveData fields below and the shared CommunityStateObserver
 * streams.
 */
class QuickPostViewModel : BusinessViewModel<
        QuickPostContract.State,
        QuickPostContract.Effect>() {

    private val tag = "QuickPostViewModel"
    /**
     * Set at the start of addNewComment and addNewReplyToComment and cleared when the request or
     * upload ends, so a second tap while a request is in flight is ignored.
     */
    private var isSubmitting = false

    /**
     * These live in the companion, so they outlive a single ViewModel instance and a pending
     * comment can still be marked or retried from a new one; clear() drops both.
     */
    companion object {
        var lastComment: CommentCountBean? = null
        var currentDraft: SendCommentDraft? = null
        fun clear() {
            lastComment = null
            currentDraft = null
        }
    }

    var addCommentResult = MutableLiveData<PostSubmitCommentResponseVo>()
    var replyResult = MutableLiveData<PostReplyResponseVo>()
    /**
     * Carries error text for the UI, including server messages and fixed failure strings.
     */
    var toastMessage = MutableLiveData<String>()

    override fun initialState(): QuickPostContract.State {
        return QuickPostContract.State()
    }

    /**
     * Builds the placeholder comment shown before the server confirms it, with nickname and avatar
     * from AccountHelper and a creation time from System.currentTimeMillis().
     */
    private fun createCommentBean(tid: Long, content: String, imgPath: String,targetUid: Long, sendStatus: Int): CommentCountBean {
        val nickname = AccountHelper.instance.getAccountInfo().userName
        val avatarUrl = AccountHelper.instance.getAccountInfo().avatarUrl
        // The uid is read from the "community_uid" preference and falls back to 0L if it was never
        // stored.
        val uid = runBlocking {
            PreferenceStorage(getAppContext())
            SpUtil.getLong("community_uid", 0L)
        }
        val userBean = UserBean(uid, nickname, null, null, avatarUrl)
        val commentBean = PostDetailCommentBean(null, true, "", 0, 0, content, "刚刚", imgPath, null, userBean, 0, 0, false, sendStatus)
        return CommentCountBean(tid, System.currentTimeMillis(), commentBean, null, true)
    }

    /**
     * Only the first id is formatted into the string resource, so ids [42, 43] give the resource
     * text filled with "42", and an empty list gives "", which leaves the content unchanged.
     */
    private fun getUploadedImageText(ids: List<Long>): String {
        if ((ids?.size ?: 0) > 0) {
            // 使用 string format arg1
            val imgId = ids.firstOrNull() ?: 0L
            return ContextGetterUtils.getAppContext().getString(R.string.post_upload_add_message, imgId.toString())
        }
        return ""
    }

    fun addNewComment(tid: Long, defaultReplyPanelEntity: ReplyPanelEntity, uid: Long) {
        if (isSubmitting) return
        isSubmitting = true

        // Counted before any upload starts; it is used only for the report label at the end.
        val pictureSize = defaultReplyPanelEntity.imageList?.size ?: 0
        var imgPath = ""
        
        // Each local path serves as both path and uploadPath, and the first one becomes imgPath so
        // the placeholder can show the local image.
        if (!defaultReplyPanelEntity.imageList.isNullOrEmpty()) {
            val info = SendPostInfo()
            val infos = arrayListOf<SendPostInfo.Image>()
            for (path in defaultReplyPanelEntity.imageList!!)  {
                infos.add(SendPostInfo.Image().apply {
                    this.path = path
                    this.uploadPath = path
                })
            }
            imgPath = infos.first().path!!
            info.imageList = infos

            // The upload is asynchronous, so the placeholder code below runs and is posted while
            // the upload is still going.
            ImagesUpload().upload(info, object : UploadListener {
                override fun onSuccess(idList: List<Long>) {
                    LogUtils.d(tag, "upload img ok $idList")
                    // An empty id list is treated as a failure and routed through onFail with a
                    // fixed message.
                    if (idList.size > 0) {
                        val uploadImg = getUploadedImageText(idList)
                        // isSubmitting stays true here; submitComment clears it when its request
                        // ends.
                        submitComment(tid, defaultReplyPanelEntity.content + uploadImg, uid)
                    } else {
                        onFail("图片上传失败")
                    }
                }

                override fun onFail(msg: String?) {
                    LogUtils.d(tag, "upload img error $msg")
                    isSubmitting = false
                    // setValue on LiveData needs the main thread, so the placeholder is marked -1
                    // and published from there.
                    runOnUiThread {
                        toastMessage.postValue(msg ?: "")
                        val commentCount = lastComment
                        if (commentCount != null) {
                            val bean = commentCount.commentBean as PostDetailCommentBean?
                            if (bean != null) {
                                bean.sendStatus = -1
                            }
                            CommunityStateObserver.commentCountLiveData.setValue(commentCount)
                        }
                    }
                }

                override fun onProgress(progress: Int) {
                }
            })
        } else {
            // With no images the content is sent at once with no image text appended.
            submitComment(tid, defaultReplyPanelEntity.content, uid)
        }

        // 同一帖子的上一条评论尚未发送成功（sendStatus != 1）且重新提交的是同一草稿时保留原有的 lastComment 和草稿
        // 仅当 lastComment 尚未初始化，或者属于其他 tid，或者上一条已发送成功，或者提交的是新内容时，才覆盖
        val shouldOverwrite = !(lastComment?.tid == tid && (lastComment?.commentBean as PostDetailCommentBean?)?.sendStatus != 1 && currentDraft?.commentEntity === defaultReplyPanelEntity)
        if (shouldOverwrite) {
            currentDraft = SendCommentDraft(tid, defaultReplyPanelEntity, uid)
            // The placeholder shows nativeContent, while the sent text is content plus any image
            // text.
            lastComment = createCommentBean(tid, defaultReplyPanelEntity.nativeContent, imgPath, uid, 0)
        }
        // A kept bean is reset to 0 here, so a retried comment shows as pending again.
        val commentCount = lastComment
        if (commentCount != null) {
            val bean = commentCount.commentBean as PostDetailCommentBean?
            if (bean != null) {
                bean.sendStatus = 0
            }
            CommunityStateObserver.commentCountLiveData.postValue(commentCount)
        }

        // The report is sent as soon as the request starts, whatever its outcome.
        val imgSuffix = if (pictureSize > 0) "带图" else "不带图"
        val atText = if (!defaultReplyPanelEntity.friendList.isNullOrEmpty()) "带@" else "不带@"
        ReportManager.reportComment(tid.toString(), uid.toString(), "评论", imgSuffix, "普通", atText)
    }

    /**
     * Replies skip image upload; the image list only changes the report label. The request runs on
     * the io scheduler, and its result is handled on the main thread.
     */
    fun addNewReplyToComment(commentReplyEntity: CommentReplyEntity, inputEntity: ReplyPanelEntity) {
        if (isSubmitting) return
        isSubmitting = true
        val api = RetrofitHelper.createService(PostDetailApiService::class.java)
        api.createComment(
            commentReplyEntity.tid.toLong(),
            commentReplyEntity.pid.toLong(),
            commentReplyEntity.content,
            commentReplyEntity.rid.toLong(),
            commentReplyEntity.tuid.toLong()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).request(
            success = {
                LogUtils.d(tag, "addNewReplyToComment ok $it")
                isSubmitting = false
                if (it.message?.code == 200) {
                    // On code 200 the reply is rebuilt from the server's comment fields plus the
                    // local nativeContent and published with a null commentBean. Any other code
                    // shows the server message instead. isSubmitting is already cleared before the
                    // code is checked.
                    replyResult.postValue(it)
                    // 构造带有回复 ID 的对象，更新评论状态
                    val reply = PostDetailCommentBean.CommentReply(
                        it.comment.pid, // pid
                        it.comment.id, // 新生成的回复的id
                        it.comment.fuid, // 回复端用户id
                        it.comment.fusername, // 回复端用户名称
                        it.comment.tusername, // 被回复端用户名称
                        it.comment.tuid, // 被回复端用户id
                        commentReplyEntity.nativeContent // 回复内容
                    )
                    CommunityStateObserver.commentCountState.value = CommentCountBean(commentReplyEntity.tid.toLong(),
                        System.currentTimeMillis(), null, reply, true)
                } else {
                    toastMessage.postValue(it.message?.msg ?: "")
                }
            },
            error = {
                isSubmitting = false
                toastMessage.postValue("回复失败")
                LogUtils.d(tag, "addNewReplyToComment error $it")
            }
        )
        // As with comments, the report does not wait for the request to finish.
        val imgSuffix = if (inputEntity.imageList.isNullOrEmpty()) "不带图"else "带图"
        val atText = if (!inputEntity.friendList.isNullOrEmpty()) "带@" else "不带@"
        ReportManager.reportComment(commentReplyEntity.tid.toString(), commentReplyEntity.tuid.toString(), "回复", imgSuffix, "普通", atText)
    }

    /**
     * An empty string means no draft; a parse exception is swallowed and gives null.
     */
    fun getCommentDraft(): ReplyPanelEntity? {
        try {
            val json = SpUtil.getString("comment_draft", "")
            if (json.isNotEmpty()) {
                return GsonUtils.fromJsonClass(json, ReplyPanelEntity::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Passes the stored entity object itself, which meets the identity check in addNewComment so
     * that the existing placeholder is reused. Nothing happens if no draft is held or a submit is
     * in flight.
     */
    fun resubmitDraft() {
        currentDraft?.let {
            addNewComment(it.tid, it.commentEntity, it.uid)
        }
    }

    /**
     * A null entity writes "", which getCommentDraft reads back as no draft.
     */
    fun saveDraft(replyPanelEntity: ReplyPanelEntity?) {
        if (replyPanelEntity == null) {
            SpUtil.putString("comment_draft", "")
        } else {
            SpUtil.putString("comment_draft", GsonUtils.toJson(replyPanelEntity))
        }
    }

    /**
     * Sends the comment text and updates the shared lastComment placeholder from the outcome:
     * status 1 with the server pid on code 200, or -1 on any other code or on error.
     */
    fun submitComment(tid: Long, content: String, uid: Long) {
        val api = RetrofitHelper.createService(PostDetailApiService::class.java)
        api.submitPostRx(tid, content, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).request(
            success = {
                LogUtils.d(tag, "submitComment ok $it")
                if (it.code == 200) {
                    (lastComment?.commentBean as PostDetailCommentBean?)?.let { bean ->
                        bean.sendStatus = 1
                    }
                    (lastComment?.commentBean as PostDetailCommentBean?)?.let { bean ->
                        bean.pid = it.data.pid
                    }
                    addCommentResult.postValue(it)
                    // commentCountState receives the server's comment data, while
                    // commentCountLiveData below receives the updated local placeholder.
                    CommunityStateObserver.commentCountState.value = CommentCountBean(tid, System.currentTimeMillis(), it.data, null, true)
                    lastComment?.let { comment ->
                        CommunityStateObserver.commentCountLiveData.postValue(comment)
                    }
                } else {
                    toastMessage.postValue(it.msg)
                    lastComment?.let { comment ->
                        (comment.commentBean as PostDetailCommentBean?)?.let { bean ->
                            bean.sendStatus = -1
                        }
                        CommunityStateObserver.commentCountLiveData.postValue(comment)
                    }
                    // The message is shown both through toastMessage and directly with ToastUtil,
                    // but only when it is not empty.
                    if (it.msg.isNotEmpty())
                        ToastUtil.show(getAppContext(), it.msg)
                }
                isSubmitting = false
            },
            error = {
                isSubmitting = false
                toastMessage.postValue("评论失败")
                LogUtils.d(tag, "submitComment error $it")
                lastComment?.let { comment ->
                    (comment.commentBean as PostDetailCommentBean?)?.let { bean ->
                        bean.sendStatus = -1
                    }
                    // On a network error the placeholder is re-posted as failed so the UI can
                    // offer a retry.
                    CommunityStateObserver.commentCountLiveData.postValue(comment)
                }
            }
        )
    }
}
