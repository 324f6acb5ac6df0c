/*
 * The callback the view holder invokes when an item is clicked, passing the clicked item view and
 * its coupon data.
 */
package com.heytap.store.business.comment.widgets.coupon_widget

import android.view.View
import com.heytap.store.business.comment.widgets.coupon_widget.data.LocalCouponInfo

interface OnCouponItemClickListener {
    fun onCouponItemClick(itemView: View, data: LocalCouponInfo)
}
