/*
 * Extends the default report controller to use a market-specific list adapter. It also attaches
 * swipe-back and hides the status bar when the content view is created. It keeps a running count
 * of checked report reasons from selection callbacks so callers can ask whether anything is
 * selected.
 */
package com.heytap.oppo_market_comment_impl.controller

import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.heytap.oppo_market_comment_impl.utils.BrowserSlidingBackUtils
import com.heytap.oppo_market_comment_impl.view.MarketCommentReportListAdapter
import com.heytap.unified.comment.base.common.utils.UnifiedImmersiveUtils
import com.heytap.unified.comment.interaction.controller.DefaultUnifiedCommentReportController

class MarketCommentReportController : DefaultUnifiedCommentReportController() {

    /**
     * Incremented on each check and decremented on each uncheck, never below zero.
     */
    private var selectedCount: Int = 0


    fun hasSelectedItems(): Boolean {
        return selectedCount > 0
    }

    /**
     * Empty override, so submit-button updates requested by the base class have no effect here.
     */
    override fun updateSubmitButton(enabled: Boolean) {
    }

    override fun createContentView(): View? {
        // Swipe-back and status-bar hiding are skipped when no activity is attached.
        activity?.let {
            BrowserSlidingBackUtils.attachSwipeBack(it)
            UnifiedImmersiveUtils.hideStatusBar(it)
        }
        return super.createContentView()
    }

    override fun <T : RecyclerView.ViewHolder?> getRecyclerViewAdapter(): RecyclerView.Adapter<T> {
        val adapter = MarketCommentReportListAdapter(this, reportView)
        // The adapter is also handed to the base class before being returned.
        setAdapter(adapter)
        return adapter as RecyclerView.Adapter<T>
    }

    override fun onSelectChanged(view: Checkable, reasonId: Int, detail: String, checked: Boolean) {
        super.onSelectChanged(view, reasonId, detail, checked)
        if (checked) {
            selectedCount++
        } else {
            // Clamped at zero: from 1 an uncheck gives 0, and from 0 it stays 0 instead of going
            // to -1.
            selectedCount = if (selectedCount <= 1) 0 else selectedCount - 1
        }

    }
}
