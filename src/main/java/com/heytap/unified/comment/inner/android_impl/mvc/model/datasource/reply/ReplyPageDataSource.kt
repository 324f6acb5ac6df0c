/*
 * Pages the replies to a comment forward only, for the Android Paging library, keyed by reply id.
 * loadInitial resets the counters and picks a first page size, and loadAfter asks the paging
 * strategy for the next size. Both call requestReplyList, which launches a coroutine that fetches
 * the reply page and the stored reply parameters, passes local replies to the controller, flattens
 * the fetched replies and reports them to the paging callback and globalCallback. offset,
 * leftCount and totalCount carry over between loads and are updated inside that coroutine, and
 * load status is posted to loadStatusLiveData.
 */
package com.heytap.unified.comment.inner.android_impl.mvc.model.datasource.reply

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import com.heytap.unified.comment.android.mvc.controller.AbstractUnifiedCommentController
import com.heytap.unified.comment.android.param.RequestReplyListParam
import com.heytap.unified.comment.android.response.ReplyListResponse
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.CommentReplyType
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unified.comment.base.common.LoadStatus
import com.heytap.unified.comment.base.common.StrategyListType
import com.heytap.unified.comment.base.common.ui.android.IUnifiedPagingStrategy
import com.heytap.unified.comment.inner.android_impl.mvc.model.ReplyLoadCallback
import com.heytap.unified.log_kit.UnifiedLogKit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReplyPageDataSource(
  private val controller: AbstractUnifiedCommentController?,
  private val globalCallback: ReplyLoadCallback,
  private val loadStatusLiveData: MutableLiveData<LoadStatus>,
  private val replyListParam: RequestReplyListParam?,
  private val coroutineScope: CoroutineScope?,
  private val listPagingStrategy: IUnifiedPagingStrategy?
) : ItemKeyedDataSource<String, FlatCommentBean<*>>() {

  /**
   * Number of replies received so far, starting from any preset offset. It is written into each
   * request and goes up by one for each reply returned.
   */
  private var offset: Int = 0
  /**
   * Set to totalCount minus offset after each load and passed to the paging strategy to size the
   * next page.
   */
  private var leftCount: Int = 0
  /**
   * Taken from the response's count, or 0 when the response or its data is missing.
   */
  private var totalCount: Int = 0


  private val tag = "ReplyPageDataSource"

  private fun addReply(reply: CommentBean.Reply, list: MutableList<FlatCommentBean<CommentBean.Reply>>) {
    list.add(FlatCommentBean(reply, reply.id, FlatCommentBean.TYPE_REPLY))
  }

  private fun requestReplyList(
    callback: LoadCallback<FlatCommentBean<*>>,
    id: String?
  ) {
    // The same parameter object is changed on every request, so lastReplyId and offset carry over
    // between calls.
    val replyListParam = this.replyListParam ?: return
    // On the initial load id is null, so lastReplyId keeps its earlier value.
    id?.run {
      replyListParam.lastReplyId = this
    }
    replyListParam.offset = this@ReplyPageDataSource.offset
    loadStatusLiveData.postValue(LoadStatus.LOADING)
    val flattedList: MutableList<FlatCommentBean<CommentBean.Reply>> = ArrayList()
    var localReplyList: List<CommentBean.Reply>? = null
    coroutineScope?.let { scope ->
      scope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
          UnifiedLogKit.instance.error(
            tag,
            "requestReplyList exception: msg=${exception.message}"
          )
        }
      }) {
        try {
          val controller = this@ReplyPageDataSource.controller
            ?: return@launch
          var replyListRes: ReplyListResponse? = null
          withContext(scope.coroutineContext) {
            // Without a docId neither fetch runs. replyListRes stays null, the counts become 0 and
            // an empty list is delivered.
            val docId = replyListParam.docId ?: return@withContext
            // Fetch the reply page and the locally stored reply parameters in parallel
            val replyListResDeferred = async {
              controller.fetchReplyList(replyListParam)
            }
            val replyParamsDeferred = async {
              controller.getReplyParams(CommentReplyType.REPLY, docId)
            }
            // Both results are awaited first because loadReplies needs replyParams.
            replyListRes = replyListResDeferred.await()
            val replyParams = replyParamsDeferred.await()
            localReplyList = controller.loadReplies(replyParams, docId)
            localReplyList?.run {
              UnifiedLogKit.instance.debug(tag, "=== localReplyList list start ===")
              this.forEach {
                UnifiedLogKit.instance.debug(tag, it.parse2JSONStr())
              }
              UnifiedLogKit.instance.debug(tag, "=== localReplyList list end   ===")
            }
          }
          controller.updateCommentList(localReplyList, null, false)
          loadStatusLiveData.postValue(LoadStatus.SUCCESS)
          // Example: with a count of 30, offset 0 and 12 replies returned, offset becomes 12,
          // leftCount 18, and the last item gets hasMoreReply = true.
          totalCount = replyListRes?.data?.count ?: 0
          replyListRes?.data?.replies?.forEach {
            addReply(it, flattedList)
            offset++
          }
          leftCount = totalCount - offset
          if (flattedList.isNotEmpty()) {
            // Only the last item of the page carries the has-more flag.
            flattedList.last().hasMoreReply = totalCount > offset
            UnifiedLogKit.instance.debug(tag, "requestCommentList LoadStatus.SUCCESS, totalCount = ${totalCount}, leftCount = ${leftCount}")
            controller.saveFlatComments(flattedList)
          }
        } catch (e: Exception) {
          e.printStackTrace()
          // A failure also posts SUCCESS, so observers leave the LOADING state in both cases.
          loadStatusLiveData.postValue(LoadStatus.SUCCESS)
        }
        // Kept in its own try so an exception thrown by a callback is caught here. This also runs
        // after a failed fetch, delivering whatever flattedList, offset and counts hold by then.
        try {
          callback.onResult(flattedList as List<FlatCommentBean<*>>)
          globalCallback.onResult(flattedList)
          // Uses 12 as the page size when none is set.
          globalCallback.updatePaging(replyListParam.pageSize ?: 12, leftCount, totalCount)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }

  override fun loadAfter(
    params: LoadParams<String>,
    callback: LoadCallback<FlatCommentBean<*>>
  ) {
    // Example: if the current size is 12 and there is no strategy, the size stays 12. Otherwise
    // the strategy's value is used for the next request.
    val pageSize = replyListParam?.pageSize ?: 12
    replyListParam?.let {
      it.pageSize = listPagingStrategy?.provideNextPagingSize(
        StrategyListType.REPLY,
        pageSize,
        leftCount,
        totalCount
      ) ?: pageSize
    }
    requestReplyList(callback, params.key)
  }

  override fun loadBefore(
    params: LoadParams<String>,
    callback: LoadCallback<FlatCommentBean<*>>
  ) {
    // no-op
  }

  override fun loadInitial(
    params: LoadInitialParams<String>,
    callback: LoadInitialCallback<FlatCommentBean<*>>
  ) {
    // The first load starts from any offset already set on the parameter object, and the counters
    // start again from zero.
    val predefined = replyListParam?.offset
    this.offset = predefined ?: 0
    this.leftCount = 0
    this.totalCount = 0
    replyListParam?.let {
      // Replaces any preset page size with the strategy's initial size, or 12.
      it.pageSize = listPagingStrategy?.provideInitPagingSize(StrategyListType.REPLY) ?: 12
    }
    requestReplyList(callback, null)
  }

  /**
   * This id reaches loadAfter as params.key and becomes lastReplyId for the next page.
   */
  override fun getKey(item: FlatCommentBean<*>): String {
    return item.id
  }

}
