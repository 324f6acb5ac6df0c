/*
 * Wraps a CouponListView as the whole row, and each bindData call simply asks that view to load
 * its coupons.
 */
package com.heytap.store.business.comment.adapter

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.widgets.coupon_widget.CouponListView

/**
 * Coupon row of the result page list.
 */
class ResultCouponViewHolder(private val couponListView: CouponListView) :
    RecyclerView.ViewHolder(couponListView) {

    fun bindData() {
        couponListView.loadCoupons()
    }
}
