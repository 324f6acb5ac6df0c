/*
 * Shows one coupon in a bottom panel and routes its clicks. initView inflates the layout, hides
 * the drag handle and caches the text views. It then lets initData wire the listeners and fill the
 * views, and adds the content to the panel. updateData can be called again later to swap in
 * another coupon. Close clicks, and clicks on a coupon that is not yet exchanged, go to
 * clickAction with the view id; an exchanged coupon opens its link behind login.
 */
package com.heytap.store.homemodule

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.heytap.nearx.uikit.widget.panel.StorePanelFragment
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.coupon.HomeCouponData
import com.heytap.store.homemodule.utils.CouponFormatAmoutUtil
import com.heytap.store.homemodule.utils.jumpWithLogin
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BlackCardCouponFragment(
    var mData: HomeCouponData,
    val clickAction: (Int, HomeCouponData) -> Unit
) :
    StorePanelFragment() {
    /**
     * All view fields stay null until initView runs, so calling updateData before then only stores
     * the data.
     */
    var amountTv: TextView? = null
    var conditionTv: TextView? = null
    var scopeTv: TextView? = null
    var tv_useTime: TextView? = null
    var actionTv: TextView? = null
    override fun initView(panelView: View) {
        val contentView = LayoutInflater.from(panelView.context)
            .inflate(R.layout.pf_home_coupon_black_card_dialog_layout, null)
        panelView.findViewById<View>(R.id.drag_img)?.isVisible = false
        amountTv = contentView.findViewById(R.id.tv_dialog_coupon_amount)
        conditionTv = contentView.findViewById(R.id.tv_dialog_coupon_useCondition)
        scopeTv = contentView.findViewById(R.id.tv_dialog_coupon_useScope)
        tv_useTime = contentView.findViewById(R.id.tv_dialog_coupon_useTime)
        actionTv = contentView.findViewById(R.id.tv_commit)
        initData(contentView)
        (getContentView() as ViewGroup).addView(contentView)
    }

    private fun initData(itemView: View) {
        itemView.findViewById<ImageView>(R.id.img_blackcard_close).setOnClickListener {
            clickAction.invoke(it.id, mData)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        actionTv?.apply {
            setOnClickListener {
                // An unavailable coupon ignores the click apart from tracking.
                if (mData.isUnavailable()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                if (mData.isExchanged()) {
                    val context = itemView.context
                    // A context that is not an Activity skips the jump, leaving only tracking.
                    if (context is Activity)
                        jumpWithLogin(context, mData.link)
                } else {
                    clickAction.invoke(it.id, mData)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        updateData(mData)
    }

    fun updateData(data: HomeCouponData) {
        mData = data
        // Deferred to the view's message queue; the lambda formats the captured data argument, not
        // mData.
        amountTv?.post {
            amountTv?.letterSpacing = -0.05f
            amountTv?.let {
                it.text = CouponFormatAmoutUtil.formatAmount(data, it)
            }
        }

        conditionTv?.text = data.conditionText
        scopeTv?.text = data.scopeText
        actionTv?.apply {
            // Black-card exchange coupons show a use label once exchanged, otherwise a redeem
            // label with giftMoneyCount, e.g. 3 shows 需要3个礼金; other coupons show actionText.
            text = if (data.isBlackCardExchange()) {
                if (data.isExchanged()) "去使用" else "立即兑换（需要${data.giftMoneyCount}个礼金）"
            } else {
                data.actionText.toString()
            }
        }
        // The use-time row is hidden, not left blank, when its text is empty.
        if (data.useTimeText.isNotEmpty()) {
            tv_useTime?.isVisible = true
            tv_useTime?.text = data.useTimeText
        } else {
            tv_useTime?.isVisible = false
        }
    }
}
