/*
 * Drives paged loading of comment lists into the adapter with two page counters: headPage for
 * first-type requests and tailPage for other-type requests, with dataType choosing which one
 * loadData uses. setComments seeds the list from comments already fetched, and the footer's
 * more-click switches to other-type loading. Both paths go through updatePaging, which advances
 * the matching counter and lets renderPage set the footer. Empty pages and failures go to
 * setError.
 */
package com.heytap.store.business.comment.utils

import android.content.Context
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.R
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.business.comment.adapter.CommentDetailContentListAdapter
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.widgets.CommentDetailFooterLoadMoreView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

const val FIRST_TYPE = 1
const val OTHER_TYPE = 0

class CommentDetailPagingHelper(
    var context: Context,
    var adapter: CommentDetailContentListAdapter,
    private var requestDataAction: RequestDataAction,
    private val initPage: Int = 1,
    private val pageSize: Int = 10,
    private val footerView: CommentDetailFooterLoadMoreView = CommentDetailFooterLoadMoreView().apply {
            setItemBackgroundColor(ContextCompat.getColor(context, R.color.oui_color_container0))
        },
    ) {

    init {
        adapter.setLoadMoreView(footerView)
        // Clicking more switches every later request to other-type pages and sets footer status 2
        // before fetching.
        footerView.onMoreClick = {
            dataType = OTHER_TYPE
            footerView.setLoadMoreStatus(2)
            adapter.notifyItemChanged(adapter.loadMoreViewPosition)
            loadData()
        }
    }

    // Each counter holds the next page to request for its type; a refresh resets both to initPage.
    var headPage: Int = initPage
    var tailPage: Int = initPage
    var dataType = FIRST_TYPE


    fun setComments(comments: List<Comment>?, worthlessCount: Long) {
        dataType = FIRST_TYPE
        // Null or empty comments with worthlessCount 0 replace the adapter data directly and skip
        // paging; with a nonzero worthlessCount, a single placeholder comment marked commentEmpty
        // is shown instead.
        val tempComments = comments.takeIf {
            !it.isNullOrEmpty()
        } ?: kotlin.run {
            if (worthlessCount == 0L) {
                adapter.setNewData(comments)
                return
            }
            Comment().apply {
                commentEmpty = true
            }.let { arrayListOf(it) }
        }
        // Runs as a refresh, so headPage ends at initPage + 1; a lone placeholder is shorter than
        // the default pageSize of 10 and ends load-more.
        updatePaging(Triple(dataType, tempComments, worthlessCount),true)
    }

    fun loadData(refresh: Boolean = false) {
        val dataPage = if (dataType == FIRST_TYPE) headPage else tailPage
        val size = pageSize
        val page = if (refresh) initPage else dataPage
        requestDataAction.requestPage(page, size, dataType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Triple<Int, List<Comment>, Long>>() {
                override fun handleNext(t: Triple<Int, List<Comment>, Long>) {
                    // An empty page still updates the footer: the fold entry shows only for
                    // first-type results with a positive fold count, and then the page is handled
                    // as an EmptyException.
                    if (t.second.isEmpty()) {
                        footerView.foldCount = t.third
                        footerView.showFold = t.first == FIRST_TYPE
                        if (t.third <= 0L) {
                            footerView.showFold = false
                        }
                        handleError(EmptyException())
                        return
                    }
                    updatePaging(t,refresh)
                }

                override fun handleError(e1: Throwable) {
                    // A failed or empty refresh drops the old rows and counters, so setError finds
                    // no data and uses the empty view's state view.
                    if (refresh) {
                        adapter.data.clear()
                        headPage = initPage
                        tailPage = initPage
                    }
                    setError(e1)
                }
            })
    }

    private fun renderPage(pair: Triple<Int, List<Comment>, Long>, hasMore: Boolean) {
        footerView.foldCount = pair.third
        // Both branches add the batch; at the end of data they differ only in showing the fold
        // entry for first-type results and hiding it for other-type ones.
        if (pair.first == FIRST_TYPE) {
            adapter.addData(pair.second)
            if (hasMore) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd()
                footerView.showFold = true
            }
        } else {
            adapter.addData(pair.second)
            if (hasMore) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd()
                footerView.showFold = false
            }
        }
        if (pair.third <= 0L) {
            footerView.showFold = false
        }
        adapter.notifyItemChanged(adapter.loadMoreViewPosition)
    }

    private fun updatePaging(t: Triple<Int, List<Comment>, Long>, isFresh: Boolean) {
        if (isFresh) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            headPage = initPage
            tailPage = headPage
        }
        // The counter is chosen by the type returned in the result, not by the current dataType.
        if (t.first == FIRST_TYPE) {
            headPage += 1
        } else {
            tailPage += 1
        }
        // A short page means no more data: with pageSize 10, a batch of 7 ends load-more and a
        // batch of 10 allows another request.
        if (t.second.size < pageSize) {
            renderPage(t, false)
        } else {
            renderPage(t, true)
        }
    }

    fun setError(t: Throwable) {
        if (adapter.data.size > 0) {
            adapter.notifyItemChanged(adapter.loadMoreViewPosition)
            adapter.loadMoreEnd()
        } else {
            (adapter.emptyView as? FrameLayout)?.let {
                if (it.childCount > 0) {
                    when (val stateView = it.getChildAt(0)) {
                        is OStoreStateView -> {
                            // Retry calls loadData again with the current dataType and without
                            // refresh.
                            stateView.setClickAction { _, _ ->
                                stateView.showLoadView()
                                loadData()
                            }
                            if (t is EmptyException) {
                                stateView.showEmptyView()
                            } else if (isOStoreStateNetError(t.cause ?: t)) {
                                stateView.showNetWorkError()
                            } else {
                                stateView.showError()
                            }
                        }
                    }
                }
            }
        }
    }

    // Implemented by the owner to fetch a page. worth receives the current dataType, and the first
    // value of the returned triple is read back as the type of that page.
    interface RequestDataAction {
        fun requestPage(
            currentPage: Int,
            pageSize: Int,
            worth: Int
        ): Observable<Triple<Int, List<Comment>, Long>> //foldCount
    }
}
