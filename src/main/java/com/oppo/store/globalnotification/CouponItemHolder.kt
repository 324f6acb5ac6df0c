/*
 * Binds one coupon to a list row with a title, a description, a price and a status button.
 * bindData refills every view each time the holder is reused, and it builds the price through
 * buildPriceText and buildStyledText. The click listener is set once in init and reads the bound
 * data's link when the button is tapped. Login state from UserCenterProxy decides whether the
 * button is enabled on bind, and whether a tap opens the deep link or starts login.
 */
package com.oppo.store.globalnotification

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.garberex.appcompat.button.COUIButton
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.protobuf.productdetail.GoodsCouponsInfo
import com.oppo.store.usercenter.UserCenterProxy
import com.oppo.store.util.ViewUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CouponItemHolder(itemView: View) : BaseRViewHolder<GoodsCouponsInfo>(itemView) {

    private val titleText: TextView = getView(R.id.tv_coupon_title) as TextView
    private val descText: TextView = getView(R.id.tv_coupon_desc) as TextView
    private val priceText: TextView = getView(R.id.tv_yuan) as TextView
    private val statusButton: COUIButton = getView(R.id.btn_status) as COUIButton
    // The layout's word (立即领取), shown until a draw gives the coupon its own.
    private val drawWord: String = statusButton.text.toString()

    init {
        statusButton.setDisabledColor(Color.parseColor("#FFF5F6F7"))
        statusButton.setDrawableColor(Color.parseColor("#FFF03446"))
        // The listener is set up once per holder and reads data only when tapped, so it always
        // acts on the coupon that was bound last.
        statusButton.setOnClickListener { view ->
            ViewUtil.getActivity(context)?.let { activity ->
                if (UserCenterProxy.getInstance().isLoggedIn()) {
                    DeepLinkInterpreter(data.link).operate(activity, null)
                    // Once the link has run, the activity hosting this row is finished.
                    activity.finish()
                } else {
                    // When logged out, a tap starts login instead. bindData keeps the button
                    // enabled in this case so the tap can happen.
                    UserCenterProxy.getInstance().login(true, null)
                }
            }
            // This call runs even when no activity was found.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 构建价格文本
     */
    private fun buildPriceText(data: GoodsCouponsInfo?): CharSequence {
        // Null data gives empty text.
        if (data == null) return ""

        if (data.type != 7) {
            // Every type except 7 shows discountFeeStr as it is. If it starts with ¥ or ￥, only
            // that first character is shrunk to 66.7%, because endIndex defaults to 1. So "¥50"
            // shows a small ¥ and a full-size 50.
            return if (Regex("^[¥￥].*").matches(data.discountFeeStr)) {
                buildStyledText(data.discountFeeStr, 0.667f)
            } else {
                data.discountFeeStr
            }
        }

        // Type 7 is built from pieces in this order: prefix, spacer, currency tag, formatted fee,
        // suffix. Each affix is scaled over its whole length.
        return SpannableStringBuilder().apply {
            val pricePrefix = data.pricePrefix ?: ""
            // Only a prefix of one or two characters is kept, shown at 88.9% and followed by a
            // 55.6% space. Empty or longer prefixes are dropped.
            if (pricePrefix.isNotEmpty() && pricePrefix.length < 3) {
                append(buildStyledText(pricePrefix, 0.889f, pricePrefix.length))
                append(buildStyledText(" ", 0.556f))
            }

            data.currencyTag?.takeIf { it.isNotEmpty() }?.let {
                append(buildStyledText(it, 0.667f, it.length))
            }

            append(DecimalFormatUtils.priceFormat(data.discountFee, false))

            data.priceSuffix?.takeIf { it.isNotEmpty() }?.let {
                append(buildStyledText(it, 0.667f, it.length))
            }
        }
    }

    /**
     * 构建带样式的文本
     */
    private fun buildStyledText(
        value: String,
        proportion: Float? = null,
        endIndex: Int = 1,
        typeface: Int? = null
    ): SpannableStringBuilder {
        // Both spans cover the range from 0 up to endIndex, so endIndex must not be larger than
        // value.length.
        return SpannableStringBuilder(value).apply {
            proportion?.let {
                setSpan(RelativeSizeSpan(it), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            typeface?.let {
                setSpan(StyleSpan(it), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun bindData(data: GoodsCouponsInfo?) {
        super.bindData(data)

        titleText.text = data?.useBrief ?: ""
        descText.text = data?.couponsName ?: ""

        // The size is set on every bind because holders are recycled. Type 5 gets 14dip, and every
        // other type, including null data, gets 18dip.
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, when (data?.type) {
            5 -> 14f
            else -> 18f
        })
        priceText.text = buildPriceText(data)

        val isLoggedIn = UserCenterProxy.getInstance().isLoggedIn()

        // When logged out, the button always stays enabled; when logged in, only status 1 enables
        // it.
        statusButton.isEnabled = if (isLoggedIn) {
            data?.status == 1
        } else true

        // The title turns the same red at alpha 0x4D only when logged in with a disabled button.
        // This reads isEnabled, so it must run after the assignment above.
        titleText.setTextColor(when {
            !isLoggedIn -> Color.parseColor("#FFF34141")
            statusButton.isEnabled -> Color.parseColor("#FFF34141")
            else -> Color.parseColor("#4DF34141")
        })

        // A null statusStr falls back to drawWord, so a recycled row never keeps the previous
        // coupon's label.
        statusButton.text = data?.statusStr ?: drawWord

        // This also depends on isEnabled, so it must stay after that assignment.
        statusButton.setTextColor(if (statusButton.isEnabled) Color.WHITE else Color.parseColor("#FFBBC0CB"))
    }
}
