/*
 * Wraps the toolbar's search layout: it forwards hot-word list setup, flipping start and stop, the
 * background update and teardown to that layout, and its init block registers one click listener
 * that sends container, hot-word and quick-search clicks to callbacks held by the action bar
 * entity. Every call goes through null-safe access on the binding and its search layout, so with
 * no binding each call does nothing.
 */
package com.oppo.store.helper

import android.content.Context
import android.view.ViewGroup
import com.heytap.store.base.core.R
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.base.core.view.search.SearchLayout
import com.oppo.store.data.MainActionBarEntity

class SearchViewHelper(
    private val context: Context,
    private val toolBarBinding: PfCoreBaseToolBarLayoutBinding?,
    private val actionBarEntity: MainActionBarEntity?
) {

    private var leftMargin: Int = (toolBarBinding?.searchLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0

    fun applyLeftMargin(leftMargin: Int, isShowLeftTab: Boolean) {
        // Intentionally does nothing.
    }

    fun initHotList(searchHotList: List<IconDetailsForms>?) {
        toolBarBinding?.searchLayout?.initHotRv(searchHotList)
    }

    fun hasNoHotWords(): Boolean {
        // Falls back to false when the binding or layout is null, which also keeps
        // onContainerClick from firing the main search callback.
        return toolBarBinding?.searchLayout?.noHotWords() ?: false
    }

    fun onDestroy() {
        toolBarBinding?.searchLayout?.onDestroy()
    }

    fun startFlipping() {
        toolBarBinding?.searchLayout?.startFlipping()
    }

    fun stopFlipping() {
        toolBarBinding?.searchLayout?.stopFlipping()
    }

    fun updateSearchStyle(isLightStyle: Boolean) {
        toolBarBinding?.searchLayout?.updateSearchViews(R.drawable.main_search_bg)
    }

    init {
        toolBarBinding?.searchLayout?.setOnSearchClickListener(object : SearchLayout.OnSearchClickListener {
            override fun onContainerClick() {
                // A container click reaches the main search callback only while the layout reports
                // no hot words; otherwise this listener ignores it.
                if (hasNoHotWords()) {
                    actionBarEntity?.mainSearchLayoutClickCallback?.invoke()
                }
            }

            override fun onHotWordClick() {
                // This listener exists only if the binding was non-null at registration, so the
                // binding is read directly to fetch the currently shown hot word.
                val searchContent = toolBarBinding.searchLayout.getHotWordString()

                actionBarEntity?.hotWordForegroundClickCallback?.invoke(searchContent)
            }

            override fun onQuickClick() {
                val searchContent = toolBarBinding.searchLayout.getHotWordString()

                actionBarEntity?.quickSearchClickCallback?.invoke(searchContent)
            }

        })
    }
}
