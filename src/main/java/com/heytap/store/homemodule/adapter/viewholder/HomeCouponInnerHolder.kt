/*
 * Binds one coupon card item by filling the member label, amount, condition, scope and action text
 * from HomeCouponData, and by toggling the received icon and the gray state of a CouponViewGroup
 * root. The two constructor flags are fixed per holder and switch whole branches. blackCardArea
 * hides the member label and received icon and applies its own action background, text colours and
 * gift-money label. redStyle narrows the action button and loads a display font for the amount.
 * The amount is formatted in a posted task, so it is set after the rest of bindData has run.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.font.OppoFont
import com.heytap.store.base.widget.font.OppoFontUtils
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.coupon.HomeCouponData
import com.heytap.store.homemodule.utils.CouponFormatAmoutUtil
import com.heytap.store.homemodule.widget.coupon.CouponViewGroup

/**
 * @Description: 卡券类方法
 */
class HomeCouponInnerHolder(
    itemView: View,
    val blackCardArea: Boolean = false,// 是否属于黑卡专区
    val redStyle: Boolean = false
) : BaseRViewHolder<HomeCouponData>(itemView) {


    private val memberTv: TextView = itemView.findViewById(R.id.home_coupon_card_member_tv)
    private val amountTv: TextView = itemView.findViewById(R.id.home_coupon_card_amount_tv)
    private val conditionTv: TextView = itemView.findViewById(R.id.home_coupon_card_condition_tv)
    private val scopeTv: TextView = itemView.findViewById(R.id.home_coupon_card_scope_tv)
    private val actionTv: TextView = itemView.findViewById(R.id.home_coupon_card_action_tv)
    private val gotIcon: ImageView = itemView.findViewById(R.id.home_coupon_card_got_icon)

    private val font =
        OppoFontUtils.getFont(itemView.context, OppoFont.SANS_TEXT_MEDIUM_500)

    override fun bindData(data: HomeCouponData) {
        super.bindData(data)
        if(blackCardArea){
            // INVISIBLE rather than GONE keeps the label's space, so the card layout does not
            // shift between items with and without a label.
            memberTv.visibility = View.INVISIBLE
        }else{
            memberTv.text = data.memberLabel
            memberTv.visibility = if (data.memberLabel.isBlank()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }

        // Deferred with post so bindAmount runs after the current bind finishes; the formatter
        // receives the TextView itself along with redStyle.
        amountTv.post {
            bindAmount(this, data)
        }

        conditionTv.text = data.conditionText

        scopeTv.text = data.scopeText

        actionTv.also {
            // These width limits are never undone for non-red holders, which holds up only because
            // redStyle is fixed per holder; text wider than 72dp is cut with an ellipsis at the
            // end.
            if (redStyle) {
                it.minWidth = DisplayUtil.dip2px(52f)
                it.maxWidth = DisplayUtil.dip2px(72f)
                it.ellipsize = TextUtils.TruncateAt.END
            }
            it.text = data.actionText
            it.visibility = if (!data.isActionHidden) View.VISIBLE else View.INVISIBLE
        }


        if(blackCardArea){
            gotIcon.visibility = View.GONE
        }else{
            gotIcon.visibility = if (data.isReceived) View.VISIBLE else View.GONE
        }


        (itemView as? CouponViewGroup)?.enableGray = data.isGray


        //配置礼金标签
        if (blackCardArea) {
            // Both branches yield the same member colour for the pair; only the action background
            // and the action text colour differ between gray and normal cards.
            val (innerTextColor, getTextColor) = if (data.isGray) {
                val bgRes =
                    itemView.context.resources.getDrawable(R.drawable.pf_home_coupon_item_get_red_out_of_date_bg)
                actionTv.background = bgRes
                actionTv.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        com.heytap.store.base.core.R.color.oui_color_text_secondary
                    )
                )
                Pair(
                    ContextCompat.getColor(
                        itemView.context,
                        com.heytap.store.base.core.R.color.oui_color_member_normal
                    ),
                    ContextCompat.getColor(
                        itemView.context,
                        com.heytap.store.base.core.R.color.oui_color_member_normal
                    )
                )
            } else {
                val bgRes =
                    itemView.context.resources.getDrawable(R.drawable.pf_home_coupon_item_blackcard_normal_bg)
                actionTv.background = bgRes
                actionTv.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        com.heytap.store.base.core.R.color.oui_color_bg_top
                    )
                )
                Pair(
                    ContextCompat.getColor(itemView.context, com.heytap.store.base.core.R.color.oui_color_member_normal),
                    ContextCompat.getColor(itemView.context, com.heytap.store.base.core.R.color.oui_color_member_normal)
                )
            }
            amountTv.setTextColor(getTextColor)
            conditionTv.setTextColor(getTextColor)
            scopeTv.setTextColor(getTextColor)

            // A failure here, such as a layout without the gift-money view, is reported and
            // swallowed so the rest of the card stays bound.
            try {
                //配置礼金
                itemView.findViewById<TextView>(R.id.home_coupon_card_lijin_tv).let {
                    // Null and zero both hide the label; for example a count of 3 shows 需3个礼金.
                    if (data.giftMoneyCount == null || data.giftMoneyCount == 0) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                        it.text = "需" + data.giftMoneyCount + "个礼金"
                    }
                }

            } catch (e: Exception) {
                reportException(e)
            }

        }

    }

    /**
     * Letter spacing is in em units, so -0.05 tightens the digits by a twentieth of the text size.
     */
    private fun bindAmount(holder: HomeCouponInnerHolder, data: HomeCouponData) {
        holder.amountTv.letterSpacing = -0.05f
        if (holder.redStyle) {
            // The asset font is loaded anew on every bind; setting null for other holders selects
            // the default typeface.
            holder.amountTv.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/BEBAS.ttf")
        } else {
            holder.amountTv.typeface = null
        }
        holder.amountTv.text = CouponFormatAmoutUtil.formatAmount(data, holder.amountTv, holder.redStyle)
    }

}
