/*
 * Renders a product price bar inside a FrameLayout from a PriceBarEntity, using a data-binding
 * layout that is inflated once in init. Assigning priceBarEntity runs four setters that fill the
 * left price text, the boxed right price, the top tips and the bottom tips. isIntegral switches
 * the left text to credits rendering chosen by creditsPriceType, hides the top tips and the boxed
 * right price, and enables the bottom line. Each price string is split at its first "." so that
 * the integer part and the fractional part can be scaled differently with RelativeSizeSpan.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner

import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailJiFenValueBinding
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.base.core.view.span.SpaceSpan
import com.heytap.store.product.productdetail.utils.getOPlusSansTypeface
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.withAlpha

/**
 * 商详价格栏，展示现金价、划线价及积分价
 */
class ProductJiFenValueView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, def: Int = 0
) : FrameLayout(context, attr, def) {
    /**
     * Assigned in init before any setter can run, so the setters can use it without a null check.
     */
    var binding: PfProductProductDetailJiFenValueBinding

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            com.heytap.store.product.R.layout.pf_product_product_detail_ji_fen_value,
            this,
            true
        )
        // The lifecycle owner is set only when the hosting context implements LifecycleOwner;
        // otherwise it is null.
        binding.lifecycleOwner = context as? LifecycleOwner?
        binding.linearLayout.setRectRadius(12 * Resources.getSystem().displayMetrics.density)
    }

    /**
     * Every non-null assignment fully redraws the bar from the entity's fields.
     */
    var priceBarEntity: PriceBarEntity? = null
        set(value) {
            field = value
            // Assigning null only clears the stored field, so the views keep the texts and
            // visibilities of the previous entity.
            if (value == null) {
                return
            }
            setLeftPrice(value)
            setRightPrice(value)
            setTopPrice(value)
            setBottomPrice(value)
        }

    private fun setTopPrice(value: PriceBarEntity) {
        // takeUnless yields null for a null or empty extendTipsForSku, so extendTips is used only
        // as the fallback.
        val topTips = value.extendTipsForSku.takeUnless {
            it.isNullOrEmpty()
        } ?: value.extendTips
        // Top tips never show for integral (credits) items, which is the reverse of the bottom
        // line's rule.
        val hide = topTips.isNullOrEmpty() || value.isIntegral
        binding.topTips.visibility = if (hide) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (hide) {
            return
        }
        binding.topTips.text = topTips
    }

    private fun setBottomPrice(value: PriceBarEntity) {
        // With disCount "A" and creditsDesc "B" the text is "A｜B"; if only one of them is
        // non-empty, that one is used alone.
        val bottomTips = if (value.disCount.isNullOrEmpty()) {
            value.creditsDesc
        } else {
            if (value.creditsDesc.isNullOrEmpty()) {
                value.disCount
            } else {
                "${value.disCount}｜${value.creditsDesc}"
            }
        }
        // The bottom line is shown only for integral items, and only if the combined text is
        // non-empty.
        val hide = bottomTips.isNullOrEmpty() || !value.isIntegral
        binding.bottomPrice.visibility = if (hide) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (hide) {
            return
        }
        binding.bottomPrice.text = bottomTips
    }


    /**
     * Appends the currency tag at base size, the integer part at 10/7 scale and the fractional
     * part at base size, all in the OPlus Sans typeface.
     */
    private fun appendPrice(
        builder: SpannableStringBuilder, currencyTag: String, leftPrice: String
    ) {

        builder.inSpans(FontSpan(context.getOPlusSansTypeface())) {
            append(currencyTag)
        }

        // Only the first "." splits the string; for "199.00" the enlarged part is "199" and ".00"
        // stays at base size, dot included.
        val index = leftPrice.indexOf(".")
        // A price with no dot is enlarged in full.
        if (index == -1) {
            builder.inSpans(
                FontSpan(context.getOPlusSansTypeface()),
                RelativeSizeSpan(10f / 7f)
            ) {
                append(leftPrice)
            }
        } else {
            builder.inSpans(
                FontSpan(context.getOPlusSansTypeface()),
                RelativeSizeSpan(10f / 7f)
            ) {
                append(leftPrice.substring(0, index))
            }
            builder.inSpans(FontSpan(context.getOPlusSansTypeface())) {
                append(leftPrice.substring(index, leftPrice.length))
            }
        }
    }

    /**
     * For integral items the whole left text comes from setIntegralText, which bypasses the
     * currency and strikethrough logic below.
     */
    private fun setLeftPrice(value: PriceBarEntity) {
        if (value.isIntegral) {
            setIntegralText(value)
            return
        }
        val builder = SpannableStringBuilder()
        // A null currencyTag becomes an empty prefix, so the price is drawn with no symbol.
        appendPrice(builder, value.currencyTag ?: "", value.leftPrice)
        // The struck-through price is shown inline only for non-bubble prices; bubble prices show
        // it in the separate box instead, so a non-integral item with a non-empty rightPrice shows
        // it in exactly one place.
        val showRight = !value.isBubblePrice && value.rightPrice.isNotEmpty()
        if (showRight) {
            val textColor = context.pickByDarkMode(
                Color.WHITE.withAlpha(0.3f),
                Color.BLACK.withAlpha(0.3f)
            )
            // SpaceSpan receives a 4dp width converted to pixels and covers the placeholder
            // characters, separating the two prices.
            builder.inSpans(SpaceSpan(SizeUtils.dp2px(4f))) {
                append("间距")
            }

            // The prefix is greyed at 30% alpha (white in dark mode, black otherwise) but not
            // struck through; only rightPrice gets the strikethrough.
            builder.inSpans(
                ForegroundColorSpan(textColor),
                FontSpan(context.getOPlusSansTypeface())
            ) {
                append(value.prefix)
            }
            builder.inSpans(
                StrikethroughSpan(),
                ForegroundColorSpan(textColor),
                FontSpan(context.getOPlusSansTypeface())
            ) {
                append(value.rightPrice)
            }
        }
        // The mutable builder is copied into an immutable SpannedString before it is handed to the
        // view.
        binding.priceBarLeftPrice.text = SpannedString(builder)
    }


    /**
     * Drives the boxed right-hand price, which shows only for a bubble price with a non-empty
     * rightPrice on a non-integral item.
     */
    private fun setRightPrice(value: PriceBarEntity) {

        val showRight = value.isBubblePrice
                && value.rightPrice.isNotEmpty() && !value.isIntegral
        binding.linearLayout.visibility = if (showRight) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (!showRight) {
            return
        }

        // The prefix goes into its own view with only the typeface span.
        binding.prefix.text =
            buildSpannedString {
                inSpans(FontSpan(context.getOPlusSansTypeface())) {
                    append(value.prefix)
                }
            }


        val builder = SpannableStringBuilder()
        // Unlike appendPrice, this shrinks the fraction instead of enlarging the integer part:
        // "299.9" gives "299" at base size and ".9" at 5/8 scale.
        val index = value.rightPrice.indexOf(".")
        if (index == -1) {
            builder.inSpans(FontSpan(context.getOPlusSansTypeface())) {
                append(value.rightPrice)
            }
        } else {
            builder.inSpans(FontSpan(context.getOPlusSansTypeface())) {
                append(value.rightPrice.substring(0, index))
            }
            builder.inSpans(
                FontSpan(context.getOPlusSansTypeface()),
                RelativeSizeSpan(5f / 8f)
            ) {
                append(value.rightPrice.substring(index, value.rightPrice.length))
            }
        }
        binding.rightPrice.text = SpannedString(builder)
    }

    /**
     * creditsPriceType picks the layout; any value other than 1, 2 or 3 writes nothing, so the
     * left text keeps whatever was last set.
     */
    private fun setIntegralText(value: PriceBarEntity) {
        when (value.creditsPriceType) {
            1 -> {//M 商品优惠价只有积分
                binding.priceBarLeftPrice.text = buildSpannedString {
                    inSpans(
                        FontSpan(context.getOPlusSansTypeface()),
                        RelativeSizeSpan(2.25f / 1.5f)
                    ) {
                        append(value.credits)
                    }
                    append("积分")

                    // The original credit count is shown struck through, after a 6dp gap, only
                    // when originalCredits is non-empty.
                    if (!value.originalCredits.isNullOrEmpty()) {
                        inSpans(SpaceSpan(SizeUtils.dp2px(6f))) {
                            append("间距")
                        }

                        inSpans(
                            FontSpan(context.getOPlusSansTypeface()), StrikethroughSpan(),
                            ForegroundColorSpan(
                                context.pickByDarkMode(
                                    Color.WHITE.withAlpha(0.3f),
                                    Color.BLACK.withAlpha(0.3f)
                                )
                            )
                        ) {
                            append("${value.originalCredits}积分")
                        }
                    }

                }

            }
            2 -> {//M 现金和积分
                binding.priceBarLeftPrice.text = buildSpannedString {
                    inSpans(
                        FontSpan(context.getOPlusSansTypeface()),
                        RelativeSizeSpan(2.25f / 1.5f)
                    ) {
                        append(value.credits)
                    }
                    append("积分")

                    // The cash part is added only when leftPrice is non-empty; it always uses "￥"
                    // rather than the entity's currencyTag, with 4dp gaps around the "+".
                    if (value.leftPrice.isNotEmpty()) {
                        inSpans(SpaceSpan(SizeUtils.dp2px(4f))) {
                            append("间距")
                        }

                        append("+")

                        inSpans(SpaceSpan(SizeUtils.dp2px(4f))) {
                            append("间距")
                        }

                        appendPrice(
                            builder = this,
                            currencyTag = "￥",
                            leftPrice = value.leftPrice
                        )
                    }


                    // Here the struck price is greyed at 55% alpha, and the prefix is appended
                    // with no gap and no colour span.
                    if (value.rightPrice.isNotEmpty()) {

                        val textColor = context.pickByDarkMode(
                            Color.WHITE.withAlpha(0.55f),
                            Color.BLACK.withAlpha(0.55f)
                        )
                        append(value.prefix)

                        inSpans(
                            StrikethroughSpan(),
                            ForegroundColorSpan(textColor),
                            FontSpan(context.getOPlusSansTypeface())
                        ) {
                            append(value.rightPrice)
                        }
                    }
                }
            }
            // Cash price with struck list price, both using a hard-coded "￥"; the grey symbol
            // before rightPrice is not struck, only the amount is.
            3 -> {//M 现金价和划线价
                binding.priceBarLeftPrice.text = buildSpannedString {
                    appendPrice(
                        currencyTag = "￥",
                        leftPrice = value.leftPrice,
                        builder = this
                    )
                    // An empty rightPrice leaves only the cash price, with no gap after it.
                    if (value.rightPrice.isNotEmpty()) {
                        inSpans(SpaceSpan(SizeUtils.dp2px(4f))) {
                            append("间距")
                        }

                        inSpans(
                            ForegroundColorSpan(
                                context.pickByDarkMode(
                                    Color.WHITE.withAlpha(0.3f),
                                    Color.BLACK.withAlpha(0.3f)
                                )
                            ),
                            FontSpan(context.getOPlusSansTypeface())
                        ) {
                            append("￥")
                        }

                        inSpans(
                            StrikethroughSpan(),
                            ForegroundColorSpan(
                                context.pickByDarkMode(
                                    Color.WHITE.withAlpha(0.3f),
                                    Color.BLACK.withAlpha(0.3f)
                                )
                            ),
                            FontSpan(context.getOPlusSansTypeface())
                        ) {
                            append(value.rightPrice)
                        }
                    }
                }


            }
            else -> {}
        }
    }
}
