package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.viewholder.HomeCouponInnerHolder
import com.heytap.store.homemodule.data.coupon.HomeCouponData
import com.heytap.store.homemodule.utils.jumpWithLogin

/** Click on the coupon card at [position] of [adapter]. */
interface HomeCouponItemClickListener {
    fun onItemClick(adapter: HomeCouponAdapter, view: View, position: Int)
}

/**
 * The coupon cards of one coupon floor (842). A single coupon takes the full-width card, two or
 * more the narrower card of a horizontal row. A click on a card goes to the item click listener
 * (the adapter itself, as the floor sets it): a received coupon opens its link, any other usable
 * one goes to the coupon click listener, which claims or exchanges it.
 */
class HomeCouponAdapter(
    private val padLandscape: Boolean,
    private val tabName: String,
    private val omsId: String
) : BaseRVAdapter<HomeCouponData, HomeCouponInnerHolder>(null as List<HomeCouponData>?),
    HomeCouponItemClickListener {

    companion object {
        private const val TYPE_FULL = 1
        private const val TYPE_MULTI = 2
        /** Taps closer than this to the last accepted one are dropped. */
        private const val CLICK_INTERVAL_MS = 1000L
        /** couponStyle 0 is the red style; 2 the black-card area's gift coupons. */
        private const val STYLE_RED = 0
        private const val STYLE_BLACK_CARD = 2
    }

    /** Card style from the floor's style info (0 red, 2 black card). */
    var couponStyle = 0
    var moduleTitle = ""
    var moduleId = ""
    var moduleSeq = 0

    private var onCouponClickListener: ((HomeCouponData) -> Unit)? = null
    private var onItemClickListener: HomeCouponItemClickListener? = null
    private var lastClickTime = 0L

    fun setOnCouponClickListener(listener: (HomeCouponData) -> Unit) {
        onCouponClickListener = listener
    }

    fun setOnItemClickListener(listener: HomeCouponItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getDefItemViewType(position: Int): Int = if (data.size < 2) TYPE_FULL else TYPE_MULTI

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): HomeCouponInnerHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = if (viewType == TYPE_MULTI) {
            inflater.inflate(R.layout.home_coupon_multi_card_item_layout, parent, false).apply {
                layoutParams.width = parent.resources.getDimensionPixelSize(
                    if (padLandscape) R.dimen.pf_home_coupon_multi_isPad_card_item_width
                    else R.dimen.pf_home_coupon_multi_card_item_width
                )
            }
        } else {
            inflater.inflate(R.layout.home_coupon_full_card_item_layout, parent, false)
        }
        val blackCard = couponStyle == STYLE_BLACK_CARD
        return HomeCouponInnerHolder(itemView, blackCard, couponStyle == STYLE_RED)
    }

    override fun convert(holder: HomeCouponInnerHolder, item: HomeCouponData) {
        holder.bindData(item)
        // The position is read at click time, so it stays right if items move after binding.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(this, it, holder.adapterPosition)
        }
    }

    override fun onItemClick(adapter: HomeCouponAdapter, view: View, position: Int) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < CLICK_INTERVAL_MS) return
        lastClickTime = now
        if (position !in 0 until adapter.data.size) return
        val coupon = adapter.getItem(position) ?: return
        if (coupon.isUnavailable) return
        if (coupon.isReceived && !coupon.isExchangeAvailable && coupon.link.isNotEmpty()) {
            (view.context as? Activity)?.let { jumpWithLogin(it, coupon.link) }
        } else {
            onCouponClickListener?.invoke(coupon)
        }
    }
}
