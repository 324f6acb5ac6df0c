/*
 * Renders one coupon row and forwards clicks to the listener the adapter installs. bind fills the
 * member flag, amount, usage text, claim button and got icon from LocalCouponInfo. It sets the
 * click handler again on each bind so the handler carries the coupon currently bound. formatAmount
 * picks a text layout by coupon type, and buildSpannedText applies the size and style spans it
 * needs over a given character range.
 */
package com.heytap.store.business.comment.widgets.coupon_widget

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.utils.VerticalAlignTextSpan
import com.heytap.store.business.comment.widgets.coupon_widget.data.LocalCouponInfo
import com.heytap.store.platform.tools.ResourcesUtils

class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val memberFlagView: TextView = itemView.findViewById(R.id.widget_coupon_member_flag)
    private val scopeView: TextView = itemView.findViewById(R.id.widget_coupon_scope)
    private val usageConditionView: TextView = itemView.findViewById(R.id.widget_coupon_usage_condition)
    private val amountView: TextView = itemView.findViewById(R.id.widget_coupon_amount)
    private val claimButton: TextView = itemView.findViewById(R.id.widget_coupon_claim_bt)
    private val gotIconView: ImageView = itemView.findViewById(R.id.widget_coupon_got_icon)

    /**
     * Set by the adapter when the holder is created; while it is null, item clicks do nothing.
     */
    private var itemClickListener: OnCouponItemClickListener? = null

    /**
     * Builds the amount text by type: type 7 joins prefix, currency, formatted discount fee and
     * suffix; type 5 shrinks and bolds the whole amount; other types style only a leading currency
     * sign or the last character, or show the text plainly.
     */
    private fun formatAmount(data: LocalCouponInfo): CharSequence {
        when (data.type) {
            7 -> {
                val builder = SpannableStringBuilder()

                val pricePrefix = data.pricePrefix
                val pricePrefixLength = pricePrefix.length

                // The span covers only the original prefix length, so the appended space stays at
                // full size; a 2-character prefix gives a 3-character piece with the span on 0 to
                // 2.
                if (pricePrefixLength > 0) {
                    builder.append(buildSpannedText(data.pricePrefix+" ", 0.83f, 0, pricePrefixLength, null, false))
                }

                if (data.currencyTag.length > 0) {
                    builder.append(buildSpannedText(data.currencyTag, 0.58f, 0, data.currencyTag.length, Typeface.BOLD, false))
                }


                // The formatted fee is appended without spans, so it is the only part shown at the
                // view's full text size.
                var priceSuffix = DecimalFormatUtils.priceFormat(data.discountFee, false)

                builder.append(priceSuffix)

                // The suffix gets a leading space, and here the span covers that space too, unlike
                // with the prefix.
                if (data.priceSuffix.length > 0) {
                    val priceSuffixWithSpace = " " + data.priceSuffix
                    builder.append(buildSpannedText(priceSuffixWithSpace, 0.58f, 0, priceSuffixWithSpace.length, Typeface.BOLD, false))
                }

                return builder
            }

            5 -> return buildSpannedText(data.amount, 0.83f, 0, data.amount.length, Typeface.BOLD, false)
            else -> {
                val amountText = data.amount

                return when {
                    // Matches a half-width or full-width yen sign at the start; only that first
                    // character is shrunk to 0.58 and bolded.
                    amountText.matches(Regex("^[¥￥].*")) -> {
                        buildSpannedText(amountText, 0.58f, 0, 1, Typeface.BOLD, false)
                    }

                    // Only the final character gets the scaled, vertically aligned bold span, e.g.
                    // range 3 to 4 for a four-character amount.
                    amountText.endsWith("折") -> {
                        buildSpannedText(amountText, 0.83f, amountText.length - 1, amountText.length, Typeface.BOLD, true)
                    }

                    else -> amountText
                }
            }
        }
    }

    /**
     * Wraps the text and applies spans from startRange inclusive to endRange exclusive; a null
     * ratio or style skips that span, and the exclusive flags keep spans from growing over text
     * inserted at their edges.
     */
    private fun buildSpannedText(
        originText: String,
        textRatio: Float?,
        startRange: Int,
        endRange: Int,
        textStyle: Int?,
        hasVerticalAlign: Boolean
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(originText)

        textRatio?.let {
            // hasVerticalAlign swaps RelativeSizeSpan for VerticalAlignTextSpan with the same
            // ratio.
            val span: Any = if (hasVerticalAlign) {
                VerticalAlignTextSpan(it)
            } else {
                RelativeSizeSpan(it)
            }
            spannable.setSpan(span, startRange, endRange, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        textStyle?.let {
            spannable.setSpan(StyleSpan(it), startRange, endRange, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    fun setOnCouponItemClickListener(listener: OnCouponItemClickListener?) {
        itemClickListener = listener
    }

    fun getItemClickListener(): OnCouponItemClickListener? = itemClickListener

    /**
     * Binds the coupon data to the item views.
     */
    fun bind(data: LocalCouponInfo) {
        // A new lambda per bind makes a recycled holder report the coupon it shows now, not the
        // one it was first bound to.
        itemView.setOnClickListener { view ->
            itemClickListener?.onCouponItemClick(itemView, data)
        }

        // A blank member type uses INVISIBLE rather than GONE, so the flag keeps its space in the
        // layout.
        memberFlagView.visibility = if (data.memberType.isBlank()) View.INVISIBLE else {
            memberFlagView.text = data.memberType
            View.VISIBLE
        }

        amountView.text = formatAmount(data)

        usageConditionView.text = data.useCondition

        scopeView.text = data.useScope

        claimButton.apply {
            text = data.action
            // The background follows actionDisable, while isActionHidden removes the button from
            // the layout entirely.
            background = ResourcesUtils.getDrawable(if (data.actionDisable) R.drawable.pf_comment_coupon_item_claim_bt_unclickable_bg else R.drawable.pf_comment_coupon_item_claim_bt_clickable_bg)
            visibility = if (data.isActionHidden) View.GONE else View.VISIBLE
        }

        gotIconView.visibility = if (data.isGot) View.VISIBLE else View.GONE
    }
}
