/*
 * Fills one coupon row of a preferential-offer dialog: it writes the coupon amount, name, usable
 * time and brief, then puts the action button into one of three states, each with its own look and
 * click handling. The caller sets couponInfo and status before binding. The click handlers read
 * couponInfo again at tap time. A claim tap goes through loginWithCallbacks to
 * clickCouponListener, while a tap on the applicable-products button either navigates to the
 * coupon link or posts true to tipEvent. buildPriceText and buildStyledSpan build the spanned
 * amount used only for type 7 coupons.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.R
import com.heytap.store.base.core.listener.NoFastClickListener
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.data.pb.GoodsCouponsInfo
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItem4Binding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.formatPrice
import com.heytap.store.product.productdetail.utils.getColorCompat
import com.heytap.store.product.productdetail.utils.makeArgb
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setShape
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.setThemeTextColor
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.widget.CouponDrawable
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.product_support.util.loginWithCallbacks

class PreferentialCouponViewHolder : ViewHolderProxy {
    /**
     * Read during bind and again inside the click handlers, so replacing it after binding changes
     * what a later tap uses.
     */
    var couponInfo: GoodsCouponsInfo? = null
    /**
     * Default does nothing; it receives the coupon mid (empty when null), the activity id (1 when
     * null) and the adapter position.
     */
    var clickCouponListener: (couponMid: String, couponsActivityId: Long, position: Int) -> Unit = { _, _, _ -> }
    /**
     * Set to true when the applicable-products button is tapped and linkGoodsNumPassOne is false.
     */
    var tipEvent = SingleLiveEvent<Boolean>()
    /**
     * 2 forces the sold-out state and 1 forces the applicable-products state; any other value
     * leaves the choice to surplusCount and isCashing.
     */
    var status: Int = 0

    override val layoutId: Int get() {
        return com.heytap.store.product.R.layout.pf_product_product_detail_dialog_preferential_item4
    }

    override fun bindItem(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        holder.bind<PfProductProductDetailDialogPreferentialItem4Binding> {
            CouponDrawable.applyBackground(bgCoupon)
            // Type 7 builds its own spanned amount, including any currency tag, so the separate
            // currency mark is hidden.
            if (couponInfo?.type == 7) {
                couponsMark.visibility = View.GONE
                couponPrice.text = buildPriceText(couponInfo!!)
            } else {

                var marketPrice = couponInfo?.discountFeeStr
                // A non-empty string wins over the numeric fee: "￥50" shows the mark with text
                // "50", while a string with no leading "￥" is shown as is with the mark hidden.
                if (marketPrice.isNullOrEmpty() == false) {
                    if (marketPrice!!.substring(0, 1) == "￥") {
                        couponsMark.visibility = View.VISIBLE
                        marketPrice = marketPrice.substring(1, marketPrice.length)
                    } else {
                        couponsMark.visibility = View.GONE
                    }
                    couponPrice.text = marketPrice
                } else {
                    // With no string, the numeric discountFee is formatted and the mark is shown.
                    couponsMark.visibility = View.VISIBLE
                    couponPrice.text = formatPrice(couponInfo?.discountFee, false)
                }
            }

            // One variable is reused for three fields; each null value becomes an empty string.
            var price = couponInfo?.couponsName ?: ""
            couponSecondName.text = price
            price = couponInfo?.effectUseTime ?: ""
            couponsDes.text = price
            price = couponInfo?.useBrief ?: ""
            couponsTitle.text = price
            couponsTitle.setThemeTextColor(
                darkColor = makeArgb(255, 255, 255, 0.55),
                normalColor = makeArgb(0, 0, 0, 0.55),
            )
            couponsDes.setThemeTextColor(
                darkColor = makeArgb(255, 255, 255, 0.55),
                normalColor = makeArgb(0, 0, 0, 0.3),
            )

            // A null surplusCount counts as 0, so a missing count is treated as none left.
            val canUseCountCheck = (couponInfo?.surplusCount ?: 0L) <= 0
            val isCashing: Boolean = couponInfo?.isCashing == 1
            // Sold out when status is 2, or when nothing is left and isCashing is not 1. For
            // example, surplusCount 0 with isCashing 1 skips this branch and reaches the
            // applicable-products state.
            if (status == 2 || (canUseCountCheck && !isCashing)) {
                tvGet.text = "已抢光"
                tvGet.setTextColor(
                    tvGet.context.getColorCompat(R.color.oui_color_text_disabled)
                )
                tvGet.background = GradientDrawable().apply {
                    setGradientType(GradientDrawable.LINEAR_GRADIENT)
                    setCornerRadii(Corners().apply { radius = SizeUtils.dp2px(13.5f).toFloat() }.toCornerRadii())
                    shapeStroke {
                        width = SizeUtils.dp2px(0.66f).toFloat()
                        color = tvGet.context.pickByDarkMode(
                            darkRes = makeArgb(235, 235, 235, 0.3),
                            lightRes = makeArgb(235, 235, 235, 1.0),
                        )
                    }
                }
                // Removes any click handler left from an earlier bind of this view, so a sold-out
                // row does not react to taps.
                holder.itemView.setOnClickListener(null)
            } else {
                // isCashing != 0 also holds when isCashing is null, so such a coupon with stock
                // left shows the applicable-products state rather than the claim button.
                if (status == 1 || couponInfo?.isCashing != 0) {
                    tvGet.text = "可用商品"
                    tvGet.setTextColor(
                        tvGet.context.getColorCompat(R.color.oui_color_text_primary)
                    )
                    tvGet.background = GradientDrawable().apply {
                        setGradientType(GradientDrawable.LINEAR_GRADIENT)
                        setCornerRadii(Corners().apply { radius = SizeUtils.dp2px(13.5f).toFloat() }.toCornerRadii())
                        shapeStroke {
                            width = SizeUtils.dp2px(0.66f).toFloat()
                            color = tvGet.context.pickByDarkMode(
                                darkRes = makeArgb(235, 235, 235, 0.3),
                                lightRes = makeArgb(235, 235, 235, 1.0),
                            )

                        }
                    }
                    holder.itemView.setFastClickListener {
                        when {
                            // A null linkGoodsNumPassOne counts as true and navigates; only an
                            // explicit false posts the tip instead.
                            !(couponInfo?.linkGoodsNumPassOne ?: true) -> {
                                tipEvent.value = true
                            }
                            else -> {
                                // A null link is passed on as an empty string.
                                var baseUrl = couponInfo?.link ?: ""
                                navigateToUrl(baseUrl, it.context)
                            }

                        }
                    }
                } else {
                    tvGet.text = "领取"
                    tvGet.setTextColor(Color.WHITE)
                    tvGet.background = GradientDrawable().apply {
                        setGradientType(GradientDrawable.LINEAR_GRADIENT)
                        setShape(Shape.RECTANGLE)
                        setSolidColor(Color.parseColor("#F34141"))
                        setCornerRadius(SizeUtils.dp2px(13.5f).toFloat())
                    }
                    // The debounce interval comes from the GET_COUPON_FAST_CLICK_TIME key in
                    // common_config, falling back to 800.
                    holder.itemView.setOnClickListener(object :
                        NoFastClickListener(
                            ProductGlobalConfigViewModel.getIntConfigFrom("common_config", "GET_COUPON_FAST_CLICK_TIME", 800).toLong()
                        ) {
                        override fun onNoFastClick(view: View) {
                            // couponInfo is read at tap time; if it has become null, the tap does
                            // nothing.
                            val coupon = couponInfo ?: return
                            val couponMid = coupon.couponMid ?: ""
                            val couponsActivityId = coupon.couponsActivityId ?: 1L
                            ProductDetailDataReport.reportAppClickDefault("优惠券领取", "", "")
                            // The listener call sits inside the callback given to
                            // loginWithCallbacks, so the claim is passed on only through that
                            // callback.
                            loginWithCallbacks(true, {
                                clickCouponListener(couponMid, couponsActivityId, position)
                            })
                        }
                    })
                }
            }
        }
    }

    /**
     * 券面金额文案：前缀 + 币种标志 + 金额 + 后缀，前缀为"最高加"时不展示
     */
    private fun buildPriceText(data: GoodsCouponsInfo): CharSequence {
        // Each part is appended in turn, so a span covers only its own part and the formatted
        // amount keeps the view's full text size.
        val builder = SpannableStringBuilder()
        if (!data.pricePrefix.isNullOrEmpty() && data.pricePrefix != "最高加") {
            // The prefix is shown at 0.8 of the text size over its whole length.
            builder.append(buildStyledSpan(data.pricePrefix, 0.8f, 0, data.pricePrefix.length))
        }

        if (!data.currencyTag.isNullOrEmpty()) {
            builder.append(buildStyledSpan(data.currencyTag, 0.4f, 0, data.currencyTag.length, style = Typeface.BOLD))
        }

        // The amount uses DecimalFormatUtils.priceFormat, while the non-type-7 fallback in
        // bindItem uses formatPrice.
        builder.append(DecimalFormatUtils.priceFormat(data.discountFee, false))

        if (!data.priceSuffix.isNullOrEmpty()) {
            builder.append(buildStyledSpan(data.priceSuffix, 0.4f, 0, data.priceSuffix.length, style = Typeface.BOLD))
        }

        return builder
    }


    /**
     * Wraps the text in its own builder and applies each non-null option over start to end. Every
     * caller here passes the full text length, so the whole piece is styled.
     */
    private fun buildStyledSpan(
        text: String,
        sizeRatio: Float? = null,
        start: Int = 0,
        end: Int = 1,
        style: Int? = null
    ): SpannableStringBuilder {
        return SpannableStringBuilder(text).apply {
            sizeRatio?.let {
                // The exclusive flags keep text appended after this piece from picking up its size
                // or style.
                setSpan(
                    RelativeSizeSpan(it),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // style is a Typeface constant such as Typeface.BOLD.
            style?.let { setSpan(StyleSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }

}
