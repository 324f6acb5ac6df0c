/*
 * Binds one coupon entry to its card views: member label, amount, condition, scope, action text
 * and a received badge. The gray flag drives both the card container, when it is a
 * CouponViewGroup, and the badge tint, so both follow the same HomeCouponData state.
 */
package com.oppo.store.home.adapter.viewholder

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.home.R

internal class HomeCouponInnerHolder(itemView: View, private val type: CouponCardType) : BaseRViewHolder<HomeCouponData>(itemView) {
    private val memberTv = itemView.findViewById<TextView>(R.id.home_coupon_card_member_tv)
    private val amountTv = itemView.findViewById<TextView>(R.id.home_coupon_card_amount_tv)
    private val conditionTv = itemView.findViewById<TextView>(R.id.home_coupon_card_condition_tv)
    private val scopeTv = itemView.findViewById<TextView>(R.id.home_coupon_card_scope_tv)
    private val actionTv = itemView.findViewById<TextView>(R.id.home_coupon_card_action_tv)
    private val gotIv = itemView.findViewById<ImageView>(R.id.home_coupon_card_got_icon)

    override fun bind(data: HomeCouponData) {
        super.bind(data)
        memberTv.text = data.memberText
        // INVISIBLE rather than GONE keeps the label's space in the layout, so cards with and
        // without a member label keep the same shape.
        memberTv.visibility = if (data.memberText.isBlank()) View.INVISIBLE else View.VISIBLE
        // Shrink and bold a leading currency sign
        val amount = if (data.amountText.matches("^[¥￥].*".toRegex())) {
            // For "¥50" the spans cover only index 0 to 1, so "¥" is drawn bold at 40% size and
            // "50" keeps its normal style; text without a leading sign is set unchanged.
            SpannableStringBuilder(data.amountText).apply {
                val sizeSpan = RelativeSizeSpan(0.4f)
                setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val styleSpan = StyleSpan(Typeface.BOLD)
                setSpan(styleSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            data.amountText
        }
        amountTv.text = amount
        conditionTv.text = data.conditionText
        scopeTv.text = data.scopeText
        actionTv.text = data.actionText
        actionTv.visibility = if (data.isActionHidden) View.INVISIBLE else View.VISIBLE

        gotIv.visibility = if (data.isGot) View.VISIBLE else View.GONE
        (itemView as? CouponViewGroup)?.setEnableGray(data.isGray)
        // mutate() gives this drawable its own state, so tinting one card's badge does not recolor
        // badges sharing the same resource in other cards.
        gotIv.drawable.mutate().setTint(Color.parseColor(if (data.isGray) "#A0000000" else "#E79F9F"))
    }
}
