/*
 * Fills a ranking card from a CardRankingInfo: the main title, the rank name, an optional mark
 * taken from the subtitle, and a three-column grid of the ranked goods. Each child view is looked
 * up by id the first time it is used, and that result is kept for later calls, so the card's
 * children must already be in place before setContent runs.
 */
package com.oppo.store.home.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.home.R
import com.oppo.store.home.adapter.viewholder.RankingCardAdapter
import com.oppo.store.protobuf.CardRankingInfo
import com.oppo.store.util.LogUtil
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager

class RankingCardView : ConstraintLayout {

    private val tag = "RankingCardView"

    /**
     * Each lookup runs once, on first access through the delegate below, and the found view is
     * reused on every later call.
     */
    private val titlePrefixTvLazy = lazy { findViewById<TextView>(R.id.ranking_card_title_prefix) }
    private val titlePrefixTv by titlePrefixTvLazy

    private val productListRvLazy = lazy { findViewById<RecyclerView>(R.id.ranking_product_list) }
    private val productListRv by productListRvLazy

    private val subTitleLazy = lazy { findViewById<TextView>(R.id.ranking_card_sub_title) }
    private val subTitle by subTitleLazy

    private val cardMarkLazy = lazy { findViewById<TextView>(R.id.ranking_card_mark) }
    private val cardMark by cardMarkLazy

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * A null ranking is only logged, so whatever the card showed before stays on screen.
     */
    fun setContent(ranking: CardRankingInfo?) {
        if (ranking == null) {
            LogUtil.b(tag, "setContent: the ranking data is null")
            return
        }
        titlePrefixTv.text = ranking.mainTitle
        subTitle.text = ranking.rankName
        // The mark appears only when the subtitle is non-empty; otherwise it is GONE and takes no
        // space.
        if (!TextUtils.isEmpty(ranking.subTitle)) {
            cardMark.text = ranking.subTitle
            cardMark.visibility = View.VISIBLE
        } else {
            cardMark.visibility = View.GONE
        }
        val goods = ranking.goods
        // With no goods the method returns here, so an adapter from an earlier call stays
        // attached.
        if (goods.isNullOrEmpty()) return
        // Every call with goods builds a new grid layout manager with a span of 3 and a new
        // adapter.
        productListRv.layoutManager = CrashCatchGridLayoutManager(productListRv.context, 3)
        val rankingCardAdapter = RankingCardAdapter()
        productListRv.adapter = rankingCardAdapter
        rankingCardAdapter.setData(goods)
        // Suppressing layout after the data is set stops further layout and scroll calls on the
        // list until suppression is turned off.
        productListRv.suppressLayout(true)
    }

    fun reset() {

    }
}
