/*
 * Wraps an item view expected to be a RecommendListView. Both methods use a safe cast, so any
 * other view makes them return null or do nothing.
 */
package com.heytap.store.business.comment.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.widgets.recommend_widget.RecommendListView
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView

class ResultRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun getChildRecyclerView(): ChildRecyclerView? {
        return (itemView as? RecommendListView)?.getCurrentChildRecyclerView()
    }

    fun refresh() {
        (itemView as? RecommendListView)?.resumeLoadMore()
    }
}
