/*
 * Feeds a paged comment list that shows comments and their replies as one flat sequence of rows.
 * loadInitial resets the counters and the visited-id set, and loadAfter asks the paging strategy
 * for the next page size; both then call requestCommentList. That method checks the network and
 * posts a status to loadStatusLiveData. It then starts a coroutine that fetches the remote list
 * and the reply params in parallel and reads local comments and replies. On the first page it
 * merges hot and local comments, flattens each comment with its replies into FlatCommentBean rows,
 * runs the interceptors, updates the paging counters and the cache, and hands the rows to the
 * paging callback. offset, leftCount, totalCount and the lazily built commentListParam are shared
 * by every request.
 */
package com.heytap.unified.comment.inner.android_impl.mvc.model.datasource.comment

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import com.heytap.unified.comment.android.mvc.controller.AbstractUnifiedCommentController
import com.heytap.unified.comment.android.param.RequestCommentListParam
import com.heytap.unified.comment.android.response.CommentListResponse
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.CommentStatusType
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unified.comment.base.common.LoadStatus
import com.heytap.unified.comment.base.common.StrategyListType
import com.heytap.unified.comment.base.common.ui.android.IUnifiedPagingStrategy
import com.heytap.unified.comment.base.common.utils.BitSetUtil
import com.heytap.unified.comment.base.common.utils.HttpUtil
import com.heytap.unified.comment.inner.android_impl.mvc.model.CommentLoadCallback
import com.heytap.unified.log_kit.UnifiedLogKit
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 评论回复分页
 */
internal class CommentPageDataSource(
    private val controller: AbstractUnifiedCommentController?,
    private val globalCallback: CommentLoadCallback,
    private val loadStatusLiveData: MutableLiveData<LoadStatus>,
    private val baseParam: BaseParam?,
    private val coroutineScope: CoroutineScope?,
    // 分页策略
    private val listPagingStrategy: IUnifiedPagingStrategy?
) : ItemKeyedDataSource<String, FlatCommentBean<*>>() {

    // 当前评论请求list偏移位置，作为请求param的offset
    private var offset: Int = 0
    // 获取评论请求过程中，使用的分页所需要的参数
    private var leftCount: Int = 0
    /**
     * Holds the server total from the last response, or the local comment count when there is
     * none; leftCount is derived from it.
     */
    private var totalCount: Int = 0

    private val tag = "CommentPageDataSource"

    /**
     * Built once and then mutated on every request (offset, lastCommentId, limit), so a limit set
     * in loadAfter carries over to later pages; without a strategy the limit starts at 12.
     */
    private val commentListParam: RequestCommentListParam by lazy {
        val param = RequestCommentListParam()
        baseParam?.let {
            param.init(it)
        }
        // 初始化分页大小
        param.limit = listPagingStrategy?.provideInitPagingSize(StrategyListType.COMMENT) ?: 12
        return@lazy param
    }

    /** 打平评论和回复的数据结构
     *
     * @param currentReplyList 本地回复列表
     */
    private fun flattenComment(rootComment: CommentBean,
                               flatCommentBeanList: MutableList<FlatCommentBean<*>>,
                               currentReplyList: List<CommentBean.Reply>?) {
        // 第一次插入评论列表
        val flatCommentBean = FlatCommentBean<CommentBean>(rootComment, rootComment.id, FlatCommentBean.TYPE_COMMENT)
        // Rows are ordered as the comment first, then the local replies whose commentId matches
        // it, then the replies that came back from the server.
        flatCommentBeanList.add(flatCommentBean)
        // 本地回复插入
        currentReplyList?.forEach { reply ->
            if (rootComment.id == reply.commentId) {
                flatCommentBeanList.add(FlatCommentBean<CommentBean.Reply>(reply, reply.id, FlatCommentBean.TYPE_REPLY))
            }
        }
        // 评论数据中带回来的回复列表添加
        rootComment.replies?.forEach { reply ->
            flatCommentBeanList.add(FlatCommentBean<CommentBean.Reply>(reply, reply.id, FlatCommentBean.TYPE_REPLY))
        }
        val initialRepliesSize = rootComment.replies?.size ?: 0
        // These flags go on whichever row was added last: the last server reply, or else the last
        // matching local reply or the comment itself. For example, replySize 10 with 3 returned
        // replies gives hasMoreReply true and initialSize 3.
        flatCommentBeanList.last().hasMoreReply = (rootComment.replySize) > initialRepliesSize
        flatCommentBeanList.last().initialSize = initialRepliesSize
        // 判断是否要预加载回复
        if (initialRepliesSize > 0) {
            // Called only when the server returned some replies, with the comment id, the count
            // already shown and replySize.
            globalCallback.loadPage(rootComment.id, initialRepliesSize, rootComment.replySize)
        }
    }

    /**
     * When item is null, this loads the first page; otherwise item is the key of the last loaded
     * row and is sent as lastCommentId.
     */
    private fun requestCommentList(callback: LoadCallback<FlatCommentBean<*>>,
                                   item: String?) {
        controller?.activity?.let {  // 网络检查，断网不进行网络请求
            if (!HttpUtil.isNetworkAvailable(it)) {
                // An offset of 0 means nothing has been loaded yet, so the whole list reports
                // NO_NET; a later page reports ERROR_NET. The callback is not called in either
                // case. If there is no controller or activity, the check is skipped.
                if (offset == 0) {
                    loadStatusLiveData.postValue(LoadStatus.NO_NET)
                } else {
                    loadStatusLiveData.postValue(LoadStatus.ERROR_NET)
                }
                return
            }
        }
        // 状态更新
        val param = commentListParam
        if (item != null) {
            // 加载更多
            loadStatusLiveData.postValue(LoadStatus.LOADING)
        } else {
            // 初始加载
            loadStatusLiveData.postValue(LoadStatus.LOAD_INITIAL)
        }

        var localCommentList: List<CommentBean>? = null
        var localReplyList: List<CommentBean.Reply>? = null
        var allCommentBeanList: MutableList<CommentBean> = mutableListOf()
        var flatCommentBeanList: MutableList<FlatCommentBean<*>> = mutableListOf()
        var commentListResponse: CommentListResponse? = null

        // 偏移量，用于列表分页，默认是0
        param.offset = offset
        // lastCommentId is only assigned for later pages.
        if (item != null) {
            param.lastCommentId = item
        }
        // 标识需要热评
        param.needHotComment = true
        // With no scope, no request is made and the callback is never called.
        coroutineScope?.let {
            // Logs the failure and reports it. An offset of 0 marks a failed first page; any other
            // offset, or none, a server error.
            fun reportRequestError(e: Throwable) {
                UnifiedLogKit.instance.error(tag, "requestCommentList exception: msg=${e.message}")
                // param.offset was copied from offset before the request, so it still says which
                // page failed.
                if (param.offset == 0) {
                    loadStatusLiveData.postValue(LoadStatus.LOAD_INITIAL_ERROR)
                } else {
                    loadStatusLiveData.postValue(LoadStatus.ERROR_SERVER)
                }
            }
            // Reached only by throwables the try below does not catch.
            val exceptionHandler = CoroutineExceptionHandler { _: CoroutineContext, e: Throwable ->
                e.cause?.printStackTrace()
                reportRequestError(e)
            }
            coroutineScope.launch(exceptionHandler) {
                // If there is no controller, the coroutine ends without posting a status or
                // calling the callback.
                val controller = controller ?: return@launch
                try {
                    withContext(it.coroutineContext) {
                        // With no docId the block ends early and every result stays null. The code
                        // below then runs with empty lists: totalCount is 0, and the callback
                        // receives an empty page with a success status.
                        val docId = param.docId ?: return@withContext
                        // 并行执行两个请求
                        val commentListResponseAsync = async { controller.requestCommentList(param) }
                        // Both calls run at once inside the withContext scope. A failure in either
                        // one comes out of its await and lands in the catch below.
                        val loadParamAsync = async { controller.getReplyParams(null, docId) }

                        commentListResponse = commentListResponseAsync.await()
                        val replyParam = loadParamAsync.await()
                        // 查询本地评论
                        localCommentList = controller.loadComments(replyParam, docId)
                        // 查询本地回复
                        localReplyList = controller.loadReplies(replyParam, docId)
                        localCommentList?.let { localCommentList ->
                            // 输出所有评论
                            UnifiedLogKit.instance.debug(tag, "=== localCommentList list start ===")
                            localCommentList.forEach {
                                UnifiedLogKit.instance.debug(tag, it.parse2JSONStr())
                            }
                            UnifiedLogKit.instance.debug(tag, "=== localCommentList list end   ===")
                        }
                        localReplyList?.let { localReplyList ->
                            // 输出所有回复
                            UnifiedLogKit.instance.debug(tag, "=== localReplyList list start ===")
                            localReplyList.forEach {
                                UnifiedLogKit.instance.debug(tag, it.parse2JSONStr())
                            }
                            UnifiedLogKit.instance.debug(tag, "=== localReplyList list end   ===")
                        }
                    }

                    // 参数item=null的首次加载，才有可能包含本地的数据；追加加载，直接添加FlatCommentBeanList
                    if (item == null) {
                        // 添加热评
                        commentListResponse?.data?.hotComments?.let {
                            // Hot comments are added before local queued ones, each marked with
                            // its own status type.
                            for (commentBean in it) {
                                commentBean.commentStatusType = CommentStatusType.TOP
                            }
                            allCommentBeanList.addAll(it)
                        }
                        // 添加排队评论
                        localCommentList?.let {
                            for (commentBean in it) {
                                commentBean.commentStatusType = CommentStatusType.LOCAL
                            }
                            allCommentBeanList.addAll(it)
                        }

                        // 数据级拦截器
                        allCommentBeanList = controller.filterComments(allCommentBeanList)

                        // Every merged id is recorded; loadInitial clears the set before the next
                        // first page.
                        for (commentBean in allCommentBeanList) {
                            // 将已访问的评论id保存在BitSet中
                            BitSetUtil.set(commentBean.id)
                        }

                        // When the controller has no comments yet, hot and local comments become
                        // rows of this page and advance offset. Otherwise they go to
                        // updateCommentList, are left out of this page's rows and leave offset
                        // unchanged.
                        if (controller.getCommentCount() <= 0) {
                            // 首次列表请求
                            for (commentBean in allCommentBeanList) {
                                // 打平评论和回复的数据结构
                                flattenComment(commentBean, flatCommentBeanList, localReplyList)
                                // offset counts every flattened comment, not only remote ones. For
                                // example, 2 hot, 1 local and 12 remote comments give an offset of
                                // 15.
                                offset ++
                            }
                        } else {
                            // 添加各类评论（热评、排队评论）
                            controller.updateCommentList(null, allCommentBeanList, true)
                        }
                    }
                    // 添加远程评论
                    commentListResponse?.data?.comments?.let {
                        for (commentBean in it) {
                            // 打平评论和回复的数据结构
                            flattenComment(commentBean, flatCommentBeanList, localReplyList)
                            // Only top-level comments advance offset; reply rows do not.
                            offset ++
                        }
                    }

                    val total = commentListResponse?.data?.total ?: 0
                    // The interceptors form a chain, each receiving the previous one's output.
                    // Each is given the server total, or 0 when there is none.
                    controller.getInterceptors()?.forEach {
                        flatCommentBeanList = it.doCommentListFilter(flatCommentBeanList.toTypedArray(), total).toMutableList()
                    }

                    // 更新总评论数和分页相关：
                    // ① totalCount用于计算分页策略
                    // ② leftCount默认为0，用于计算分页策略
                    // ③ offset默认为0，用于标识当前已加载评论数
                    totalCount = commentListResponse?.data?.total?.let {
                        it
                    } ?: localCommentList?.size ?: 0
                    // For example, a total of 40 with an offset of 15 leaves 25; the value goes
                    // negative when offset exceeds the total.
                    leftCount = totalCount - offset
                    // The limit, leftCount and totalCount are reported to the global callback and
                    // are read again by loadAfter for the next page size.
                    globalCallback.updatePaging(param.limit ?: 12, leftCount, totalCount)

                    // 对FlatCommentBeanList进行本地缓存
                    controller.saveFlatComments(flatCommentBeanList)

                    // 更新状态
                    if (item == null) {
                        // 拉取评论成功的回调
                        loadStatusLiveData.postValue(LoadStatus.LOAD_INITIAL_SUCCESS)
                    } else {
                        // The status is posted before callback.onResult delivers the rows.
                        loadStatusLiveData.postValue(LoadStatus.SUCCESS)
                    }

                    UnifiedLogKit.instance.debug(tag, "requestCommentList LoadStatus.SUCCESS, " +
                            "totalCount = $totalCount, leftCount = $leftCount")
                    // 向PagedListAdapter传递FlatCommentBeanList
                    callback.onResult(flatCommentBeanList)
                } catch (e: Exception) {
                    // An unknown host reports NO_NET; other exceptions are logged and report a
                    // server or initial-load error. The callback is not called.
                    if (e is UnknownHostException) {
                        // 网络断开
                        loadStatusLiveData.postValue(LoadStatus.NO_NET)
                    } else {
                        // Any other exception goes through the same reporting as the coroutine
                        // handler, keyed on param.offset.
                        reportRequestError(e)
                    }
                }

            }
        }
    }

    /**
     * The key of the last row comes back as params.key in loadAfter and is sent as lastCommentId.
     * When that row is a reply, the key is a reply id.
     */
    override fun getKey(item: FlatCommentBean<*>): String {
        return item.id
    }

    /**
     * Left empty, so the list only grows forward.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<FlatCommentBean<*>>) {
        // ignore
    }

    /** 要传递给服务端的分页参数，limit：分页请求的size
     * 待加载条数：leftCount
     * 总条数：totalCount
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<FlatCommentBean<*>>) {
        // 使用分页策略设置limit值
        val pageSize = commentListParam.limit ?: 12
        // The strategy gets the current limit and the counters from the last response. Its result
        // is stored on the shared param, so it also applies to later pages.
        commentListParam.limit = listPagingStrategy?.provideNextPagingSize(StrategyListType.COMMENT, pageSize, leftCount, totalCount) ?: pageSize
        requestCommentList(callback, params.key)
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<FlatCommentBean<*>>) {
        // The counters and the visited-id set are reset before the first request, so a reload
        // starts again from offset 0.
        offset = 0
        leftCount = 0
        totalCount = 0
        // 清空已访问的评论id
        BitSetUtil.clear()
        requestCommentList(callback, null)
    }

}
