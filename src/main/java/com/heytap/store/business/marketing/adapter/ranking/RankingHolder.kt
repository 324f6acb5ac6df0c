package com.heytap.store.business.marketing.adapter.ranking

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.marketing.R

/**
 * One ranking row of the ranking list (pf_marketing_ranking_list_item): title, subject, the grid of
 * its top goods and the "more" area.
 */
class RankingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameText: TextView = itemView.findViewById(R.id.ranking_item_title)
    private val subjectText: TextView = itemView.findViewById(R.id.ranking_top_dec)
    private val recycler: RecyclerView = itemView.findViewById(R.id.recycler)
    private val moreView: View = itemView.findViewById(R.id.ranking_item_bottom_space)
    private val moreTextView: TextView = itemView.findViewById(R.id.ranking_item_more)

    fun getNameText() = nameText

    fun getSubjectText() = subjectText

    fun getRecycler() = recycler

    fun getMoreView() = moreView

    fun getMoreTextView() = moreTextView
}
