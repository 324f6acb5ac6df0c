/*
 * Loads paged list data into a BaseQuickAdapter. loadPageData asks RequestDataAction for a page
 * and observes the result on the main thread. Non-empty pages go to appendData, while empty pages
 * and errors go to setError. currentPage is shared state: it advances after each non-empty page,
 * and a refresh resets it to initPage. setError either ends load-more or shows the empty view's
 * state view, whose retry calls loadPageData again.
 */
package com.heytap.store.business.comment.utils

import android.content.Context
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.core.R
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.business.comment.widgets.CommentFooterLoadMoreView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 描述：处理分页数据加载
 */
class PagingHelper<T : Any?, A : BaseQuickAdapter<T, *>>(
    var context: Context,
    var adapter: A,
    private val requestDataAction: RequestDataAction<T>,
    private val initPage: Int = 1,
    private val pageSize: Int = 10,
    footerView: FooterLoadMoreView = CommentFooterLoadMoreView().apply { setItemBackgroundColor(ContextCompat.getColor(context, R.color.oui_color_container0)) }
) {
    // Holds the next page to request; it starts at initPage and a successful refresh leaves it at
    // initPage + 1.
    var currentPage = initPage


    init {
        adapter.setLoadMoreView(footerView)
    }

    interface RequestDataAction<T> {
        fun requestPage(currentPage: Int, pageSize: Int): Observable<List<T>>
    }

    fun loadPageData(isFresh: Boolean = false) {
        // 刷新时从起始页重新加载，否则加载当前页
        val loadPage = if (isFresh) {
            initPage
        } else {
            currentPage
        }
        requestDataAction.requestPage(loadPage, pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<List<T>>() {
                override fun handleNext(t: List<T>) {
                    // An empty page is routed to the error path, so an empty list shows the empty
                    // state and a non-empty list ends load-more.
                    if (t.isEmpty()) {
                        handleError(EmptyException())
                        return
                    }
                    if (isFresh) {
                        // Old items are cleared only once the response arrives, so they stay
                        // visible while the refresh request runs.
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                        currentPage = initPage
                    }
                    // With initPage 1 and pageSize 10, a refresh returning 10 items sets
                    // currentPage to 2 and keeps load-more open. A following page of 4 items sets
                    // it to 3 and calls loadMoreEnd.
                    currentPage++
                    if (t.size < pageSize) {
                        appendData(t, false)
                    } else {
                        appendData(t, true)
                    }
                }

                override fun handleError(e: Throwable) {
                    if (isFresh) {
                        adapter.data.clear()
                        currentPage = initPage
                    }
                    this@PagingHelper.setError(e)
                }
            })
    }


    fun refresh() {
        loadPageData(true)
    }

    fun appendData(list: List<T>, hasMore: Boolean) {
        adapter.addData(list)
        if (hasMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    fun setError(t: Throwable) {
        // When items are already shown, any error only ends load-more, and the state view is left
        // alone.
        if (adapter.data.size > 0) {
            adapter.loadMoreEnd()
        } else {
            val emptyView = (adapter.emptyView as? FrameLayout)
            if (emptyView != null && emptyView.childCount > 0) {
                // The first child of the empty view must be an OStoreStateView; otherwise nothing
                // is shown.
                val stateView = (emptyView.getChildAt(0) as? OStoreStateView)
                stateView?.apply {

                    setClickAction { _, _ ->
                        showLoadView()
                        // Retry is not a refresh, so it requests currentPage again.
                        loadPageData()
                    }
                    if (t is EmptyException || (t.message ?: "").contains("EOFException")) {
                        showEmptyView()
                    } else if (isOStoreStateNetError(t.cause ?: t)) {
                        showNetWorkError()
                    } else {
                        showError()
                    }
                }
            }
        }
    }

}
