/*
 * Binds one add-on purchase row on the product detail page from the AdditionGoodsInfo in info. On
 * each bind it resolves colors from ProductGlobalConfigViewModel, falling back to base resources,
 * and picks night or day keys from isNightMode. It wires the clicks: the image opens the goods
 * link, and the row or its checkbox toggles selection and sends a product click report. It fills
 * in the name, a rounded bordered background and a spanned price line, where a struck-through
 * original price appears only if it differs from the current price.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemAddBuyItemBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.addTouchArea
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.utils.getOPlusSansTypeface
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.widget.FontSpan

class AddBuyItemViewHolder : ViewHolderProxy {

    /**
     * Must be assigned before bindItem runs, because every listener and text below reads it and an
     * unset lateinit throws on access.
     */
    lateinit var info: AdditionGoodsInfo

    val selectedLiveData = MutableLiveData<Boolean>()

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_add_buy_item
    }

    /**
     * Colors are looked up again on every bind, so a change in the config values or in isNightMode
     * shows on the next rebind.
     */
    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        val isNightMode = COUIDarkModeUtil.b(holder.context)
        val bgColor = ProductGlobalConfigViewModel.getColor(
            holder.context, if (isNightMode) "ADD_BUY_ITEM_BG_NIGHT_COLOR"
            else "ADD_BUY_ITEM_BG_COLOR",
            com.heytap.store.base.core.R.color.oui_color_bg_top
        )
        val uncheckedBorderColor = Color.parseColor(
            if (isNightMode) "#3D3D3D" else "#F4F4F4"
        )
        // Setting the listeners inside bind replaces any listeners left from an earlier bind of
        // the same view, so each click reads the current info.
        holder.bind<PfProductProductDetailItemAddBuyItemBinding> {
            val binding = this
            // A null or empty link makes the tap do nothing.
            binding.addBuyImage.setFastClickListener {
                info.link?.let {
                    it.takeIf { it.isNotEmpty() }?.navigateToUrl(holder.context)
                }
            }
            // Tapping anywhere on the row flips the checkbox in code, and the report fires only
            // when that flip leaves it checked; unchecking sends nothing.
            holder.itemView.setOnClickListener {
                binding.checkBox.isChecked = !binding.checkBox.isChecked
                if (binding.checkBox.isChecked) {
                    info.goodsSkuId?.let {
                        ProductDetailDataReport.reportProductClick(
                            "超值加购",
                            it.toLong().toString(),
                            "商祥页",
                            "商详页"
                        )
                    }
                }
            }

            // A direct checkbox tap toggles it before this runs, so isChecked is already the new
            // state, and the same report as the row tap fires only on checking.
            binding.checkBox.setOnClickListener {
                if (binding.checkBox.isChecked) {
                    info.goodsSkuId?.let {
                        ProductDetailDataReport.reportProductClick(
                            "超值加购",
                            it.toLong().toString(),
                            "商祥页",
                            "商详页"
                        )
                    }
                }
            }
            binding.tvAddBuyName.text = info.packageName
            binding.tvAddBuyName.setTextColor(
                ProductGlobalConfigViewModel.getColor(
                    binding.root.context, if (isNightMode) "ADD_BUY_ITEM_TITLE_NIGHT_COLOR"
                    else "ADD_BUY_ITEM_TITLE_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_text_primary
                )
            )
            // The checkbox gets 20dp values through addTouchArea, so the small box stays easy to
            // hit.
            binding.checkBox.addTouchArea(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))
            // A 5dp corner radius with a 0.5dp stroke; the stroke always uses uncheckedBorderColor
            // here, whatever the checkbox state.
            binding.tvAddBuyBg.background = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                cornerRadii = Corners().apply { radius = SizeUtils.dp2px(5).toFloat() }.toCornerRadii()
                setSolidColor(bgColor)
                shapeStroke {
                    width = SizeUtils.dp2px(0.5f).toFloat()
                    color = uncheckedBorderColor
                }
            }
            // The price text is built as one spanned string: currency sign, then the formatted
            // price at 12dp, both in the configured price color and typeface.
            binding.tvPrice.text = buildSpannedString {
                val priceColor = ProductGlobalConfigViewModel.getColor(
                    binding.tvPrice.context, "ADD_BUY_PRICE_TEXT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_brand_normal
                )
                inSpans(
                    FontSpan(binding.tvPrice.context.getOPlusSansTypeface()),
                    ForegroundColorSpan(priceColor)
                ) {
                    append("￥")
                }
                inSpans(
                    FontSpan(binding.tvPrice.context.getOPlusSansTypeface()),
                    ForegroundColorSpan(priceColor),
                    AbsoluteSizeSpan(SizeUtils.dp2px(12))
                ) {
                    append(DecimalFormatUtils.priceFormat(info.price, false))
                }
                // For example, price 99 with originalPrice 129 appends the original after the
                // price, while equal values leave only the current price.
                if (info.originalPrice != info.price) {
                    // pickByDarkMode chooses between the night-key and day-key config colors, and
                    // both fall back to the disabled text color.
                    val textColor = pickByDarkMode(
                        holder.context,
                        ProductGlobalConfigViewModel.getColor(
                            holder.context, "ADD_BUY_ORIGINAL_PRICE_NIGHT_COLOR",
                            com.heytap.store.base.core.R.color.oui_color_text_disabled
                        ),
                        ProductGlobalConfigViewModel.getColor(
                            holder.context, "ADD_BUY_ORIGINAL_PRICE_COLOR",
                            com.heytap.store.base.core.R.color.oui_color_text_disabled
                        )
                    )
                    inSpans(
                        AbsoluteSizeSpan(SizeUtils.dp2px(9f)),
                        ForegroundColorSpan(textColor)
                    ) {
                        append("￥")
                    }
                    // Only the number is struck through; the smaller currency sign before it has
                    // no StrikethroughSpan.
                    inSpans(
                        StrikethroughSpan(),
                        AbsoluteSizeSpan(SizeUtils.dp2px(9f)),
                        ForegroundColorSpan(textColor)
                    ) {
                        append(DecimalFormatUtils.priceFormat(info.originalPrice, false))
                    }
                }
            }
        }
    }
}
