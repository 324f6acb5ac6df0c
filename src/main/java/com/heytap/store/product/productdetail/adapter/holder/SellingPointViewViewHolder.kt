/*
 * Binds one selling-point row of the product detail list. It reads sellParamForm and
 * dividerHidden, which the caller sets before each bind, then sets the icon, the divider and the
 * two text colors. An icon URL goes through ImageLoader, and a bundled drawable is used when there
 * is none. Each text color comes from ProductGlobalConfigViewModel under a day or a NIGHT key,
 * with a theme color resource as the fallback.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemSellingpointviewBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.SellParamForm

class SellingPointViewViewHolder : ViewHolderProxy {

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_sellingpointview
    }

    /**
     * Read again on every bind. A null form counts the same as an empty icon, so the bundled
     * drawable is shown.
     */
    var sellParamForm: SellParamForm? = null
    /**
     * When true, the divider is set to GONE, so it takes no layout space at all instead of leaving
     * a blank gap.
     */
    var dividerHidden = false

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {

        holder.bind<PfProductProductDetailItemSellingpointviewBinding> {
            //配置信息处理
            if (sellParamForm?.icon.isNullOrEmpty()) {
                // Both a null form and a null or empty icon string end up here.
                iv.setImageResource(R.drawable.pf_product_product_detail_param)
            } else {
                ImageLoader.loadImage(
                    sellParamForm?.icon ?: "", iv
                )
            }
            // The divider is set on every bind in both directions, so a recycled row never keeps
            // the visibility of the previous item.
            div.visibility = if (dividerHidden) View.GONE else View.VISIBLE

            // When COUIDarkModeUtil.b returns true, the NIGHT key is used. The SELL_TITLE colors
            // go on the subTitle view, with the primary text color as the default.
            val titleColor = if (COUIDarkModeUtil.b(subTitle.context)) {
                ProductGlobalConfigViewModel.getColor(
                    subTitle.context,
                    "SELL_TITLE_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_text_primary
                )
            } else {
                ProductGlobalConfigViewModel.getColor(
                    subTitle.context,
                    "SELL_TITLE_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_text_primary
                )
            }
            subTitle.setTextColor(titleColor)
            // The SELL_SUB_TITLE colors go on the title view, with the disabled text color as the
            // default.
            val subTitleColor = if (COUIDarkModeUtil.b(title.context)) {
                ProductGlobalConfigViewModel.getColor(
                    title.context,
                    "SELL_SUB_TITLE_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_text_disabled
                )
            } else {
                ProductGlobalConfigViewModel.getColor(
                    title.context,
                    "SELL_SUB_TITLE_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_text_disabled
                )
            }
            title.setTextColor(subTitleColor)
        }
    }
}
