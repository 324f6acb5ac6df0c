/*
 * Binds a coupon row that shows an error message. Tapping its button opens data.link as a deep
 * link from the activity behind the view's context, then records the click for tracking. The
 * message text is set through setCouponDesc, separately from the bound item.
 */
package com.oppo.store.globalnotification

import android.view.View
import android.widget.TextView
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.protobuf.productdetail.GoodsCouponsInfo
import com.oppo.store.util.ViewUtil

class CouponItemErrorHolder(itemView: View) : BaseRViewHolder<GoodsCouponsInfo>(itemView) {
    private val couponDescView: TextView = getView(R.id.tv_coupon_desc)
    private val statusButton = getView<NearButton>(R.id.btn_status)

    init {
        statusButton.setOnClickListener {
            val activity = ViewUtil.getActivity(this.context)
            // If the context has no activity behind it, the deep link is skipped but the click is
            // still tracked.
            activity?.let { host ->
                DeepLinkInterpreter(data.link).operate(host, null)
            }
            AutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setCouponDesc(msg: String) {
        couponDescView.text = msg
    }

}
