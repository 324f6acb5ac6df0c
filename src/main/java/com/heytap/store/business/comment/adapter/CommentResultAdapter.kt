/*
 * Builds a result page as a list of one to three rows: a tip row inflated from a layout, a coupon
 * row and a recommendation row. getItemCount derives the row count from showRecommend and
 * showFooter. getItemViewType maps each position to a type that onCreateViewHolder turns into the
 * matching view with its tracking setup. The recommendation holder is kept so that
 * getCurrentChildRv can hand its inner RecyclerView to nested scrolling through INestView.
 */
package com.heytap.store.business.comment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.widgets.coupon_widget.CouponListView
import com.heytap.store.business.comment.widgets.recommend_widget.RecommendListView
import com.heytap.store.base.widget.recycler.INestView
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.platform.tools.SizeUtils

class CommentResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), INestView {
    /**
     * Last recommendation holder created. It is null until that row exists, so getCurrentChildRv
     * returns null before then.
     */
    private var recommendHolder: ResultRecommendViewHolder? = null

    private var showRecommend = true
    private var showFooter = true

    override fun getCurrentChildRv(): ChildRecyclerView? {
        return recommendHolder?.getChildRecyclerView()
    }

    override fun getItemCount(): Int {
        // One base row, plus one when showRecommend is on and one when showFooter is on. With both
        // on, the rows are tip, coupon and recommendation.
        var count = if (showRecommend) 2 else 1
        if (showFooter) {
            count++
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // Positions from 2 up return their own index, so position 2 yields TYPE_RECOMMEND, and
        // position 0 yields TYPE_TIP through the else branch. Position 1 is TYPE_COUPON while
        // showRecommend is on and TYPE_RECOMMEND otherwise.
        if (position >= 2) return position
        return when (position) {
            1 -> {
                if (showRecommend) {
                    TYPE_COUPON
                } else {
                    TYPE_RECOMMEND
                }
            }

            else -> position
        }
    }

    fun setShowRecommend(show: Boolean) {
        // Always triggers a full rebind, even when the value is unchanged, unlike setShowFooter.
        showRecommend = show
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Tip holders get no binding, and the recommendation row calls refresh on every bind.
        when (holder) {
            is ResultCouponViewHolder -> {
                holder.bindData()
            }

            is ResultRecommendViewHolder -> {
                holder.refresh()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_COUPON -> {
                val couponView = CouponListView(parent.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginStart = SizeUtils.dp2Px(16f)
                        marginEnd = SizeUtils.dp2Px(16f)
                    }
                    setPageId("142")
                    setPageName("评价成功页")
                    setModuleId("01")
                    setModule("领取优惠券")
                    setPositionId("01")
                    setElementId("1420101")
                    setElementName("领取优惠券")
                }
                ResultCouponViewHolder(couponView)
            }

            TYPE_RECOMMEND -> {
                ResultRecommendViewHolder(
                    RecommendListView(
                        parent.context,
                        position = "mine",
                        sectionId = "trade_commentpage"
                    ).apply {
                        setTrackInfo(
                            "142",
                            "评价成功页",
                            "02",
                            pElementId = "14202"
                        )
                    }.apply {
                        // The recommendation view takes the list's height at the moment the holder
                        // is created, instead of wrapping its content.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, parent.height
                        )
                    }
                ).apply {
                    // Stored so getCurrentChildRv can reach it. A later creation replaces the
                    // reference.
                    recommendHolder = this
                }
            }

            else -> {
                // TYPE_TIP and any other type share the tip layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.pf_comment_result_fragment_result_item_layout,
                        parent,
                        false
                    )
                ResultTipViewHolder(view)
            }
        }
    }

    fun setShowFooter(show: Boolean) {
        // An unchanged value returns early, so no full rebind happens.
        if (showFooter == show) {
            return
        }
        showFooter = show
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_TIP = 0
        const val TYPE_COUPON = 1
        const val TYPE_RECOMMEND = 2
    }
}
