/*
 * Connects the comment UI to the comment model and keeps the on-screen paged list in step with
 * server and local-database changes without a full reload. Requests such as publish, reply, vote,
 * delete and status queries go to `model`. Successful results are patched straight into
 * `modelImpl.pagedList` through `PagedListHookUtil`. Local comment and reply rows and thumb-up
 * records in `CommentDBOperator` are reconciled with server results. Shared state is the paged
 * list, the `BitSetUtil` set of comment ids already received, and `loadStatus`. `applyBaseParam`
 * must run before any call that touches `model`, and `attachRootView` must run before UI updates
 * can take effect.
 */
package com.heytap.unified.comment.inner.android_impl.mvc

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import com.heytap.unified.comment.android.bean.CommentReplyGetInfo
import com.heytap.unified.comment.android.bean.VerifyStatus
import com.heytap.unified.comment.android.mvc.controller.AbstractUnifiedCommentController
import com.heytap.unified.comment.android.mvc.model.AbstractUnifiedCommentModel
import com.heytap.unified.comment.android.mvc.model.IUnifiedCommentModel
import com.heytap.unified.comment.android.mvc.model.db.CommentDBOperator
import com.heytap.unified.comment.android.param.DeleteParam
import com.heytap.unified.comment.android.param.ReplyCommentParam
import com.heytap.unified.comment.android.param.ReportCommentParam
import com.heytap.unified.comment.android.param.RequestCommentListParam
import com.heytap.unified.comment.android.param.RequestCommentsStatusParam
import com.heytap.unified.comment.android.param.RequestReplyListParam
import com.heytap.unified.comment.android.param.SendCommentParam
import com.heytap.unified.comment.android.response.CommentResponse
import com.heytap.unified.comment.android.response.DeleteResponse
import com.heytap.unified.comment.android.response.ReplyResponse
import com.heytap.unified.comment.android.ui.ICommentRootView
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.CommentReplyType
import com.heytap.unified.comment.base.common.CommentStatusType
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unified.comment.base.common.GetUploadUrlParam
import com.heytap.unified.comment.base.common.LoadStatus
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentRequestCallBack
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.utils.BitSetUtil
import com.heytap.unified.comment.inner.android_impl.mvc.model.UnifiedCommentModelImpl
import com.heytap.unified.comment.inner.android_impl.ui.CommentRootLayout
import com.heytap.unified.comment.inner.android_impl.utils.PagedListHookUtil
import com.heytap.unified.db.bean.CommentReplyInfo
import com.heytap.unified.db.bean.ThumbStatusInfo
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.UnifiedLoginProxy
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import java.net.URL

/**
 * Open so subclasses can override `applyLoadStatus`; every other member reaches the view only
 * through the nullable `rootLayout`.
 */
open class UnifiedCommentControllerImpl : AbstractUnifiedCommentController() {
    private val logTag = UnifiedCommentControllerImpl::class.java.simpleName

    /**
     * Receives each load status that `applyLoadStatus` accepts, after the view has been updated.
     */
    private var callBack: IUnifiedCommentRequestCallBack? = null
    /**
     * Cached hook on the current paged list; `refresh` clears it because a new list is built, and
     * `updateCommentList` and `getCommentCount` recreate it lazily.
     */
    private var hookUtil: PagedListHookUtil? = null

    /**
     * Null before `attachRootView` and after `detach`; all UI calls go through safe calls, so they
     * do nothing while it is null.
     */
    protected var rootLayout: CommentRootLayout? = null
    private val concatAdapter = ConcatAdapter()
    /**
     * Last status applied by `applyLoadStatus`, used to drop repeats; `refresh` resets it to
     * UNKNOWN so the first status after a refresh is applied even if it equals the previous one.
     */
    protected var loadStatus = LoadStatus.UNKNOWN

    /**
     * Throws ClassCastException if the factory in `applyBaseParam` produced any other model type.
     */
    private val modelImpl: UnifiedCommentModelImpl
        get() = model as UnifiedCommentModelImpl

    /**
     * Keeps only the three keys the status request needs: doc id, comment id and type.
     */
    private fun toReplyGetInfo(dbInfo: CommentReplyInfo): CommentReplyGetInfo {
        return CommentReplyGetInfo(dbInfo.docId, dbInfo.commentId, dbInfo.type)
    }

    /**
     * Copies into a mutable list because `filterComments` removes entries in place, then converts
     * the survivors back to an array.
     */
    private fun filterCommentArray(list: Array<CommentBean>): Array<CommentBean> {
        list.toMutableList().let {
            return filterComments(it).toTypedArray()
        }
    }

    /**
     * The local copy is inserted only when the response is non-null; `addLocalComment` also skips
     * it when the response data is null.
     */
    override suspend fun sendCommentAsync(param: SendCommentParam): CommentResponse? {
        return model.publishComment(param.toUnifiedRequestParam()).also {
            it?.let { addLocalComment(it) }
        }
    }

    override suspend fun reportCommentAsync(param: ReportCommentParam) =
        model.voteComment(param.toUnifiedRequestParam())

    override suspend fun reportCommentSuspend(param: ReportCommentParam) =
        model.postAction(param.toUnifiedRequestParam())


    /**
     * Same path as `replyComment`; the reply shows in the list at once through `addLocalReply`.
     */
    override suspend fun sendReply(param: ReplyCommentParam) =
        model.updateReply(param.toUnifiedRequestParam()).also { addLocalReply(it) }

    override suspend fun uploadFile(uploadUrl: URL, realUploadUrl: String): Int {
        return model.uploadFile(uploadUrl, realUploadUrl)
    }

    /**
     * Thumb records are keyed by user, and a logged-out user or an empty uid falls back to the
     * "anonymous_user" key, so all anonymous likes share one key.
     */
    override suspend fun queryCommentThumbStatus(commentValue: CommentBean): ThumbStatusInfo? {
        val uid: String? =
            if (UnifiedLoginProxy.getInstance().isLogin()) UnifiedLoginProxy.getInstance().getUid() else null
        return CommentDBOperator.getThumbStatusInfoById(
            dbConfig,
            if (TextUtils.isEmpty(uid)) {
                "anonymous_user"
            } else uid!!, commentValue.id
        )
    }


    /**
     * Same key rule as `queryCommentThumbStatus`, narrowed to one reply by passing both the parent
     * comment id and the reply id.
     */
    override suspend fun queryReplyThumbStatus(replyValue: CommentBean.Reply): ThumbStatusInfo? {
        val uid =
            if (UnifiedLoginProxy.getInstance().isLogin()) UnifiedLoginProxy.getInstance().getUid() else null
        return CommentDBOperator.getThumbStatusInfoById(
            dbConfig,
            if (TextUtils.isEmpty(uid)) {
                "anonymous_user"
            } else uid!!, replyValue.commentId, replyValue.id
        )
    }

    override suspend fun requestUploadUrl(param: GetUploadUrlParam) =
        model.requestUploadUrl(param.toUnifiedRequestParam())

    override suspend fun requestCommentsStatus(param: RequestCommentsStatusParam) =
        model.getCommentStatus(param.toUnifiedRequestParam())

    override suspend fun requestReplyList(param: RequestReplyListParam) =
        model.getReplyList(param.toUnifiedRequestParam())

    /**
     * Asks the server for the review status of every locally stored row of this type and article;
     * a null type passes a null type value to the database query.
     */
    override suspend fun getLocalCommentReplyStatus(type: CommentReplyType?, articleId: String): Map<String, String>? {
        val allDbList = CommentDBOperator.getAllCommentReplyInfoByType(
            dbConfig,
            type?.value, articleId
        )
        // With no local rows, no request is sent and the result is null rather than an empty map.
        if (allDbList.isNullOrEmpty()) return null
        val infoList: MutableList<CommentReplyGetInfo> = ArrayList()
        for (commentReplyInfo in allDbList) {
            infoList.add(toReplyGetInfo(commentReplyInfo))
        }
        val statusParam = RequestCommentsStatusParam()
        statusParam.commentReplyInfoList = infoList
        return queryCommentsStatus(statusParam).data
    }


    override suspend fun replyComment(param: ReplyCommentParam) =
        model.updateReply(param.toUnifiedRequestParam()).also { addLocalReply(it) }


    /**
     * Only code 0 touches the list; any other code returns the response and leaves the list as it
     * was.
     */
    override suspend fun deleteCommentAsync(param: DeleteParam): DeleteResponse {
        val response = model.deleteComment(param.toUnifiedRequestParam())
        if (response.code == 0) {
            PagedListHookUtil.hookPagedList(modelImpl.pagedList)
                ?.removeComments(listOfNotNull(param.commentId))
            // Removing the last comment turns pull-to-refresh back on, which serves as the empty
            // state.
            if (modelImpl.pagedList.value?.size == 0) showEmptyState()
            clearState()
        }
        return response
    }

    /**
     * Deletes a reply; unlike comment deletion it never checks for an empty list, since removing a
     * reply leaves its comment in place.
     */
    override suspend fun deleteCommentSuspend(param: DeleteParam): DeleteResponse {
        val response = model.deleteReply(param.toUnifiedRequestParam())
        if (response.code == 0) {
            PagedListHookUtil.hookPagedList(modelImpl.pagedList)
                ?.removeReplies(listOfNotNull(param.replyId))
            clearState()
        }
        return response
    }

    /**
     * Builds the comment from the response but takes the owner uid from the login proxy, and marks
     * it `CommentStatusType.LOCAL`, then inserts it into the list.
     */
    private fun addLocalComment(response: CommentResponse) {
        response.data?.let {
            val commentValue = CommentBean(
                it.id,
                it.articleId,
                CommentBean.Owner(
                    UnifiedLoginProxy.getInstance().getUid(),
                    it.owner.nickname,
                    it.owner.avatarUrl
                ),
                it.content,
                it.imageList ?: arrayOf(),
                1,
                0,
                false,
                0,
                null,
                it.postAt,
                it.updateAt,
                null,
                arrayOf(),
                it.ip,
                0,
                0,
                CommentStatusType.LOCAL
            )
            PagedListHookUtil.hookPagedList(modelImpl.pagedList)?.insertComment(commentValue)
            // The list now has an item, so pull-to-refresh is switched off on the UI thread.
            activity?.runOnUiThread {
                rootLayout?.setRefreshEnabled(false)
            }
            clearState()
        }
    }

    /**
     * Owner uid again comes from the login proxy. When the response names a parent, a stub parent
     * Reply is built so the new reply can show whom it answers.
     */
    private fun addLocalReply(response: ReplyResponse) {
        response.data?.let {
            val owner = CommentBean.Owner(
                UnifiedLoginProxy.getInstance().getUid(),
                it.owner.nickname,
                it.owner.avatarUrl
            )
            // The stub carries only parentId, commentId and the parent owner's nickname, which
            // becomes "" when null; its other fields are placeholders.
            val parentValue = it.parentId?.let { parentId ->
                CommentBean.Reply(
                    parentId,
                    "",
                    it.commentId,
                    1,
                    CommentBean.Owner("o2", it.parentOwnerNickname ?: "", ""),
                    "", arrayOf(),
                    0,
                    0, "", 0, false,
                    null, null, null, null
                )
            }
            val replyValue = CommentBean.Reply(
                it.id,
                it.articleId,
                it.commentId,
                1,
                owner,
                it.content,
                it.imageList ?: arrayOf(),
                it.postAt,
                it.updateAt,
                it.ip,
                it.thumbupCount,
                it.isThumbUp,
                it.tag,
                null, null, parentValue
            )
            PagedListHookUtil.hookPagedList(modelImpl.pagedList)?.insertReplies(listOf(replyValue))
            clearState()
        }
    }

    /**
     * First settles any server review results in `replyParams`, which deletes finished rows. It
     * then returns the COMMENT rows still stored for the article, so the result holds local
     * comments whose review is not yet final.
     */
    override suspend fun loadComments(replyParams: Map<String, String>?, articleId: String): List<CommentBean> {
        val commentList: MutableList<CommentBean> = ArrayList()
        if (replyParams != null) {
            updateCommentStatus2DB(replyParams)
        }
        val allDbList = CommentDBOperator.getAllCommentReplyInfoByType(
            dbConfig,
            CommentReplyType.COMMENT.value, articleId
        )
        if (allDbList != null) {
            for (commentReplyInfo in allDbList) {
                // A row whose JSON does not parse is skipped silently.
                val comment = CommentBean.parseFrom(commentReplyInfo.json)
                if (comment != null) {
                    commentList.add(comment)
                }
            }
        }
        return commentList
    }

    /**
     * Mirror of `loadComments` for REPLY rows; unparsable rows are skipped.
     */
    override suspend fun loadReplies(replyParams: Map<String, String>?, articleId: String): List<CommentBean.Reply> {
        val replyList = ArrayList<CommentBean.Reply>()
        if (replyParams != null) {
            updateCommentStatus2DB(replyParams)
        }
        val allDbList = CommentDBOperator.getAllCommentReplyInfoByType(
            dbConfig,
            CommentReplyType.REPLY.value, articleId
        )
        if (allDbList != null) {
            for (commentReplyInfo in allDbList) {
                CommentBean.Reply.parseFrom(commentReplyInfo.json)?.let {
                    replyList.add(it)
                }
            }
        }
        return replyList
    }

    /**
     * Despite its name it writes nothing new. It adjusts each comment or reply bean in place using
     * the local thumb record and deletes records the server already reflects. Items of other raw
     * types and items with no record or another status are left unchanged.
     */
    override suspend fun saveFlatComments(list: List<FlatCommentBean<*>>) {
        for (flatComment in list) {
            if (flatComment.rawType == FlatCommentBean.TYPE_COMMENT) {
                val commentValue = flatComment.value as CommentBean
                val status = queryCommentThumbStatus(commentValue)
                when (status?.status) {
                    // STATUS_THUMB_UP_DONE
                    1 -> {
                        // Record says liked and the server copy does not (false or null), so the
                        // like is applied locally. Example: count 5, not liked, becomes liked with
                        // count 6.
                        if (commentValue.isThumbUp != true) {
                            commentValue.isThumbUp = true
                            commentValue.thumbupCount = commentValue.thumbupCount + 1
                            UnifiedLogKit.debug(
                                logTag, "processLocalThumbStatus TYPE_COMMENT STATUS_THUMB_UP_DONE update commentValue."
                            )
                        } else {
                            // The server already shows the like, so the local record is redundant
                            // and is removed.
                            val reportParam = ReportCommentParam().also {
                                it.commentId = commentValue.id
                            }
                            removeLocalThumbStatus(reportParam)
                            UnifiedLogKit.debug(
                                logTag, "processLocalThumbStatus TYPE_COMMENT STATUS_THUMB_UP_DONE removeLocalThumbStatus: commentId = ${commentValue.id}"
                            )
                        }
                        UnifiedLogKit.debug(logTag, "processLocalThumbStatus TYPE_COMMENT STATUS_THUMB_UP_DONE commentValue ->\n${commentValue.parse2JSONStr()}")
                    }
                    // STATUS_THUMB_UP_CANCELED
                    2 -> {
                        // Record says cancelled; a server copy still liked or null is shown as not
                        // liked with one fewer like.
                        if (commentValue.isThumbUp != false) {
                            commentValue.isThumbUp = false
                            commentValue.thumbupCount = commentValue.thumbupCount - 1
                            // Clamp example: a count of 0 with a cancel record would reach -1 and
                            // is reset to 0.
                            if (commentValue.thumbupCount < 0) commentValue.thumbupCount = 0
                            UnifiedLogKit.debug(
                                logTag, "processLocalThumbStatus TYPE_COMMENT STATUS_THUMB_UP_CANCELED update commentValue."
                            )
                        } else {
                            // The server already shows no like, so the cancel record is removed.
                            val reportParam = ReportCommentParam().also {
                                it.commentId = commentValue.id
                            }
                            removeLocalThumbStatus(reportParam)
                            UnifiedLogKit.debug(
                                logTag, "processLocalThumbStatus TYPE_COMMENT STATUS_THUMB_UP_CANCELED removeLocalThumbStatus: commentId = ${commentValue.id}"
                            )
                        }
                        UnifiedLogKit.debug(logTag, "processLocalThumbStatus TYPE_COMMENT STATUS_THUMB_UP_CANCELED commentValue ->\n${commentValue.parse2JSONStr()}")
                    }
                }

            } else if (flatComment.rawType == FlatCommentBean.TYPE_REPLY) {
                // Same rules as the comment branch, but records are identified by the parent
                // comment id plus the reply id.
                val replyValue = flatComment.value as CommentBean.Reply
                val status = queryReplyThumbStatus(replyValue)
                when (status?.status) {
                    // STATUS_THUMB_UP_DONE
                    1 -> {
                        if (replyValue.isThumbUp != true) {
                            replyValue.isThumbUp = true
                            replyValue.thumbupCount = replyValue.thumbupCount + 1
                            UnifiedLogKit.debug(
                                logTag, "processLocalThumbStatus TYPE_REPLY STATUS_THUMB_UP_DONE update commentValue."
                            )
                        } else {
                            val reportParam = ReportCommentParam().also {
                                it.commentId = replyValue.commentId
                                it.replyId = replyValue.id
                            }
                            removeLocalThumbStatus(reportParam)
                            UnifiedLogKit.debug(
                                logTag, "processLocalThumbStatus TYPE_REPLY STATUS_THUMB_UP_DONE removeLocalThumbStatus: commentId = ${replyValue.commentId}, replyId = ${replyValue.id}"
                            )
                        }
                        UnifiedLogKit.debug(logTag, "processLocalThumbStatus TYPE_REPLY STATUS_THUMB_UP_DONE replyValue ->\n${replyValue.parse2JSONStr()}")
                    }
                    // STATUS_THUMB_UP_CANCELED
                    2 -> {
                        if (replyValue.isThumbUp != false) {
                            replyValue.isThumbUp = false
                            replyValue.thumbupCount = replyValue.thumbupCount - 1
                            if (replyValue.thumbupCount < 0) replyValue.thumbupCount = 0
                            UnifiedLogKit.debug(
                                logTag, "processLocalThumbStatus TYPE_REPLY STATUS_THUMB_UP_CANCELED update commentValue."
                            )
                        } else {
                            val reportParam = ReportCommentParam().also {
                                it.commentId = replyValue.commentId
                                it.replyId = replyValue.id
                            }
                            removeLocalThumbStatus(reportParam)
                            UnifiedLogKit.debug(
                                logTag, "processLocalThumbStatus TYPE_REPLY STATUS_THUMB_UP_CANCELED removeLocalThumbStatus: commentId = ${replyValue.commentId}, replyId = ${replyValue.id}"
                            )
                        }
                        UnifiedLogKit.debug(logTag, "processLocalThumbStatus TYPE_REPLY STATUS_THUMB_UP_CANCELED replyValue ->\n${replyValue.parse2JSONStr()}")
                    }
                }
            }
        }
    }

    /**
     * A non-null `tagFilter` sends the raw param to `getCommentList`; otherwise the converted
     * param goes to `queryComments`. The response is then post-processed in place.
     */
    override suspend fun requestCommentListAsync(param: RequestCommentListParam) =
        (if (param.tagFilter != null) model.getCommentList(param)
        else model.queryComments(param.toUnifiedRequestParam())).also {
            BitSetUtil.initTotal(it.data.total)
            // Comments already shown in the paged list are dropped, so a page that overlaps what
            // is displayed adds no duplicates.
            it.data.comments?.let { comments ->
                it.data.comments = filterCommentArray(comments)
            }
            // Ids are marked after filtering, so the bit check inside `filterComments` reflects
            // ids marked before this page.
            it.data.comments?.forEach { comment ->
                BitSetUtil.set(comment.id)
            }
        }

    /**
     * Order matters: the model gets the new coroutine scope before `refreshPagedList` so new loads
     * run on it. The stale hook is dropped because it wraps the old list. Observers are then
     * re-registered on the new list.
     */
    override fun refresh(hasData: Boolean) {
        loadStatus = LoadStatus.UNKNOWN
        rootLayout?.onRefresh()
        recreateCoroutineScope()
        modelImpl.coroutineScope = getCoroutineScope()
        modelImpl.refreshPagedList()
        hookUtil = null
        observeModelData(true, hasData)
    }

    @Throws(IllegalAccessException::class)
    override fun updateCommentList(
        replyList: List<CommentBean.Reply>?,
        list: List<CommentBean>?,
        notifyChanged: Boolean
    ) {
        // Reuses the cached hook; a null hook makes the list updates below no-ops.
        if (hookUtil == null) {
            hookUtil = PagedListHookUtil.hookPagedList(
                modelImpl.pagedList
            )
        }
        if (!list.isNullOrEmpty()) {
            hookUtil?.addCommentAt(list)
        }
        if (!replyList.isNullOrEmpty()) {
            hookUtil?.insertReplies(replyList)
        }
        // Callers that batch several updates can pass false and notify the adapter once at the
        // end.
        if (notifyChanged) {
            clearState()
        }
    }

    /**
     * `replyParams` maps a row id to its review status. CHECKPEND entries keep their row. Every
     * other id has its row deleted, and its thumb record is cleared first when the row exists.
     */
    private suspend fun updateCommentStatus2DB(replyParams: Map<String, String>) {
        for ((key, value) in replyParams) {
            if (VerifyStatus.CHECKPEND.value == value) continue
            val commentReplyInfo = CommentDBOperator.getCommentReplyInfoById(dbConfig, key)
            if (commentReplyInfo != null) {
                UnifiedLogKit.debug(logTag, "updateCommentStatus2DB: removeLocalThumbStatus ...")
                val reportParam = ReportCommentParam().also { param ->
                    param.commentId = key.takeIf { commentReplyInfo.type == CommentReplyType.COMMENT.value } ?: ""
                    param.replyId = key.takeIf { commentReplyInfo.type == CommentReplyType.REPLY.value } ?: ""
                }
                removeLocalThumbStatus(reportParam)
            }
            UnifiedLogKit.debug(logTag, "updateCommentStatus2DB: deleteCommentReplyInfo id=$key")
            // The delete runs even when no row was found for the id.
            CommentDBOperator.deleteCommentReplyInfo(dbConfig, key)
        }
    }

    /**
     * Removes an item from the list only, without a server call, and posts the change in comment
     * count on the bus. A non-empty replyId wins over commentId.
     */
    override fun removeComment(param: DeleteParam) {
        val commentId = param.commentId
        val replyId = param.replyId
        if (!TextUtils.isEmpty(replyId)) {
            PagedListHookUtil.hookPagedList(modelImpl.pagedList)
                ?.removeReplies(listOfNotNull(replyId))
            // 评论数减少
            UnifiedLiveDataBus.getInstance()
                .getGroupLiveData(mPrivateBusKey, "event_comment_change")
                .postValue(UnifiedDataBundle.PROVIDER.obtain().apply {
                    put("key_comment_count_changed", -1)
                })
            clearState()
        } else if(!TextUtils.isEmpty(commentId)) {
            PagedListHookUtil.hookPagedList(modelImpl.pagedList)
                ?.removeComments(listOfNotNull(param.commentId))
            // 评论数减少
            val replyCount = param.replyCount ?: 0
            UnifiedLiveDataBus.getInstance()
                .getGroupLiveData(mPrivateBusKey, "event_comment_change")
                .postValue(UnifiedDataBundle.PROVIDER.obtain().apply {
                    // A comment takes its replies with it. Example: replyCount 3 posts -4, and a
                    // null replyCount posts -1.
                    put("key_comment_count_changed", -1 - replyCount)
                })
            if (modelImpl.pagedList.value?.size == 0) showEmptyState()
            clearState()
        }else {
            UnifiedLogKit.warn(logTag, "deleteCommentLocal but commentId and replyId both null")
        }
    }

    /**
     * Mutates and returns the same list. The bitset is a cheap pre-check, and only ids it flags
     * get a linear scan of the paged list for a TYPE_COMMENT item with the same id. A null list
     * value removes nothing.
     */
    override fun filterComments(comments: MutableList<CommentBean>): List<CommentBean> {
        val iterator = comments.iterator()
        while (iterator.hasNext()) {
            val commentValue = iterator.next()
            if (BitSetUtil.get(commentValue.id)) {
                modelImpl.pagedList.value?.let { list ->
                    for (i in 0 until list.size) {
                        if (list[i]?.rawType == FlatCommentBean.TYPE_COMMENT && list[i]?.id == commentValue.id) {
                            iterator.remove()
                            break
                        }
                    }
                }
            }
        }
        return comments
    }

    /**
     * Unlike `updateCommentList`, it neither caches the hook nor notifies the adapter.
     */
    @Throws(IllegalAccessException::class)
    override fun setComments2(commentList: ArrayList<CommentBean>) {
        PagedListHookUtil.hookPagedList(modelImpl.pagedList)
            ?.addCommentAt(commentList, Int.MAX_VALUE, Int.MAX_VALUE)
    }

    /**
     * Only posts an adapter refresh. `runOnUiThread` lets suspend callers use it from any thread
     * and runs at once when already on the UI thread. With no activity nothing happens.
     */
    override fun clearState() {
        activity?.runOnUiThread {
            rootLayout?.notifyAdapterChanged()
        }
    }

    /**
     * Creates a fresh model on every call, and the casts throw if the factory returns another
     * type. Scope and back-reference are set before `setBaseParam`. `pagingStrategy` is passed
     * only to `UnifiedCommentModelImpl`.
     */
    override fun applyBaseParam(baseParam: BaseParam) {
        model = UnifiedImplementsFactory.createCommentModel() as IUnifiedCommentModel
        val abstractModel = model as AbstractUnifiedCommentModel
        abstractModel.coroutineScope = getCoroutineScope()
        abstractModel.controller = this
        setBaseParam(baseParam)
        (model as? UnifiedCommentModelImpl)?.pagingStrategy = pagingStrategy
    }

    /**
     * Keeps the current model and paged list; only the parameters change.
     */
    override fun updateBaseParam(baseParam: BaseParam) {
        setBaseParam(baseParam)
    }

    /**
     * Drops only the view; LiveData observers stay bound to the activity's lifecycle.
     */
    override fun detach() {
        rootLayout = null
    }

    /**
     * With no activity nothing is observed. With no data the status jumps straight to ZERO_DATA
     * and no observer is registered.
     */
    override fun observeModelData(observeStatus: Boolean, hasData: Boolean) {
        val activity = this.activity ?: return

        if (!hasData) {
            applyLoadStatus(activity, LoadStatus.ZERO_DATA)
            return
        }

        // 列表数据变化
        modelImpl.pagedList.removeObservers(activity)
        modelImpl.pagedList.observe(activity) {
            // A non-empty list switches pull-to-refresh off; an empty list leaves it as it was.
            if (it.size > 0) rootLayout?.setRefreshEnabled(false)
            rootLayout?.commentAdapter?.submitList(it)
        }

        // 加载状态变化
        if (!observeStatus) return
        modelImpl.loadStatus.removeObservers(activity)
        modelImpl.loadStatus.observe(activity) {
            applyLoadStatus(activity, it)
        }
    }

    override fun attachRootView(rootLayout: ICommentRootView) {
        // Throws ClassCastException for any other `ICommentRootView` implementation.
        this.rootLayout = rootLayout as CommentRootLayout
    }

    fun getRequestCallBack(): IUnifiedCommentRequestCallBack? {
        return callBack
    }

    override fun setRequestCallBack(callBack: IUnifiedCommentRequestCallBack?) {
        this.callBack = callBack
    }

    override fun getCommentCount(): Int {
        // Hooks lazily; if the hook cannot be created, the count is 0.
        if (null == hookUtil) hookUtil = PagedListHookUtil.hookPagedList(modelImpl.pagedList)
        return hookUtil?.itemCount ?: 0
    }

    private fun showEmptyState() {
        // Re-enabling pull-to-refresh is the only empty-state change.
        activity?.runOnUiThread { rootLayout?.setRefreshEnabled(true) }
    }

    open fun applyLoadStatus(activity: FragmentActivity, loadStatus: LoadStatus) {
        // Repeated statuses are ignored, so the view and callback see each change once until
        // `refresh` resets the stored value.
        if (loadStatus == this.loadStatus) return

        this.loadStatus = loadStatus
        // Logs after the assignment, so the value printed is the new status.
        UnifiedLogKit.debug(
            logTag,
            "observeModelData: lastLoadStatus = ${this.loadStatus}"
        )

        // Only ZERO_DATA enables pull-to-refresh; only LOAD_INITIAL enables load-more, and the
        // other listed states disable it. NO_NET also scrolls to the top.
        when (loadStatus) {
            LoadStatus.ZERO_DATA -> {
                rootLayout?.setRefreshEnabled(true)
            }
            LoadStatus.LOAD_INITIAL -> {
                rootLayout?.setLoadMoreEnabled(true)
            }
            LoadStatus.LOAD_INITIAL_ERROR -> {
                rootLayout?.setLoadMoreEnabled(false)
                rootLayout?.notifyDataChanged()
            }
            LoadStatus.LOAD_INITIAL_SUCCESS, LoadStatus.SUCCESS -> {
                rootLayout?.setLoadMoreEnabled(false)
            }
            LoadStatus.NO_NET -> {
                rootLayout?.setLoadMoreEnabled(false)
                rootLayout?.scrollToTop()
            }
            else -> {
            }
        }

        // The footer receives the status only when `enableThumbUp` is true, but it is redrawn in
        // every case.
        if (enableThumbUp == true) {
            rootLayout?.footerAdapter?.setLoadStatus(loadStatus)
        }
        activity.runOnUiThread { rootLayout?.footerAdapter?.notifyDataSetChanged() }

        callBack?.onRequestStateCallBack(loadStatus)
    }
}
