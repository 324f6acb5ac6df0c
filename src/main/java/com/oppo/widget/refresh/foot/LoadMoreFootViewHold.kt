/*
 * Keeps three flags for the load-more footer (more pages exist, a page is loading, the last load
 * failed) and redraws the spinner and tip text from them after every change. Callers report the
 * paging state with setFooterState or setLoadState, call showLoading when a fetch starts and
 * showLoadFail when it fails. A tap on the footer reaches loadFailClickListener only while failed,
 * and canLoadMore gates the next request.
 */
package com.oppo.widget.refresh.foot

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表底部的"加载更多"项：加载中显示转圈，失败时可点击重试，没有更多时给出提示。
 *
 * The footer layout is searched for its first ProgressBar and first TextView.
 */
open class LoadMoreFootViewHold(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Found once, at construction, by a depth-first search; when the layout has no such view this
     * stays null and render skips it.
     */
    private val progressView: ProgressBar? = findFirst(itemView, ProgressBar::class.java)
    private val tipView: TextView? = findFirst(itemView, TextView::class.java)

    private var hasMore = false
    private var loading = false
    private var failed = false

    var loadFailClickListener: OnLoadFailClickListener? = null

    /**
     * The listener covers the whole item, and a tap while not failed does nothing.
     */
    init {
        itemView.setOnClickListener {
            if (failed) {
                loadFailClickListener?.onLoadFailClick(this)
            }
        }
        // Draws the starting state (no more pages, not loading, not failed), so the spinner starts
        // hidden and the tip starts as the no-more text.
        render()
    }

    /** [hasMore]: more pages exist; [isLoading]: a page is being fetched. */
    open fun setFooterState(hasMore: Boolean, isLoading: Boolean) {
        this.hasMore = hasMore
        this.loading = isLoading
        // A new paging state clears any failure, so tapping no longer retries until showLoadFail
        // runs again.
        this.failed = false
        render()
    }

    open fun setLoadState(hasMore: Boolean, isLoading: Boolean) = setFooterState(hasMore, isLoading)

    /** True when another page may be requested now. */
    open fun canLoadMore(): Boolean = hasMore && !loading && !failed

    open fun showLoading() {
        loading = true
        failed = false
        render()
    }

    open fun showLoadFail() {
        loading = false
        failed = true
        render()
    }

    private fun render() {
        progressView?.visibility = if (loading) View.VISIBLE else View.GONE
        // The order sets priority: loading beats failed, and failed beats hasMore; with hasMore
        // and failed both true, the retry text shows.
        tipView?.text = when {
            loading -> TEXT_LOADING
            failed -> TEXT_FAIL
            hasMore -> TEXT_MORE
            else -> TEXT_NO_MORE
        }
    }

    companion object {
        private const val TEXT_LOADING = "正在加载…"
        private const val TEXT_FAIL = "加载失败，点击重试"
        private const val TEXT_MORE = "上拉加载更多"
        private const val TEXT_NO_MORE = "没有更多了"

        /**
         * Returns the view itself when it matches, otherwise the first match in pre-order over its
         * children, or null when there is none.
         */
        private fun <T : View> findFirst(view: View, type: Class<T>): T? {
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    findFirst(view.getChildAt(i), type)?.let { return it }
                }
            }
            return null
        }
    }
}
