package com.heytap.store.business.marketing.adapter.ranking

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.view.banner.RankingBannerView

/**
 * Head row of the ranking list (pf_marketing_ranking_top_layout): the rankings' carousel, the centred
 * ranking's name and subject, and the "more" text.
 */
class RankingHolderHead(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val banner: RankingBannerView = itemView.findViewById(R.id.banner_view)
    private val nameText: TextView = itemView.findViewById(R.id.ranking_top_name)
    private val subjectText: TextView = itemView.findViewById(R.id.ranking_top_dec)
    private val topMoreText: TextView = itemView.findViewById(R.id.ranking_item_more)

    fun getBanner() = banner

    fun getNameText() = nameText

    fun getSubjectText() = subjectText

    fun getTopMoreText() = topMoreText
}
