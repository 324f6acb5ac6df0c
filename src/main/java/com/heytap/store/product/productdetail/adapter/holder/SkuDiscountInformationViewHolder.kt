/*
 * Binds the SKU discount information row. It rounds the root layout's corners and colors the tag,
 * title and price text with a single configurable theme color. It then sets the background to the
 * day or the night color from the global product config. Every color has a hard-coded default,
 * which is used when the config has no value for its key.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemSkuDiscountInformationBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.DialogPromotionTips
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setRectRadius

class SkuDiscountInformationViewHolder(var dialogPromotionTips: DialogPromotionTips) : ViewHolderProxy {
    override val layoutId: Int get()
    = R.layout.pf_product_product_detail_item_sku_discount_information


    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemSkuDiscountInformationBinding>{
            // Converts 12 dp to pixels with the system density. For example, at density 3.0 the
            // radius is 36 px.
            rootLayout.setRectRadius(12 * Resources.getSystem().displayMetrics.density)

            val globalConfigViewModel = ProductGlobalConfigViewModel
            // The same theme color goes on tag, title and price, so changing this one config key
            // recolors all three views.
            val themeColor = globalConfigViewModel.getColorWithDefault(rootContext,"PF_PRODUCT_DETAIL_SKU_DISCOUNT_INFORMATION_TEXT_COLOR", parseHexColor("#FD8326"))

            tag.setTextColor(themeColor)
            title.setTextColor(themeColor)
            price.setTextColor(themeColor)
            val nightColor = parseHexColor("#404040")
            val lightColor = parseHexColor("#0A000000")
            // Each background key falls back to its own parsed default. The night and light values
            // are read separately, before one of them is picked.
            val nightColor1 = globalConfigViewModel.getColorWithDefault(rootContext,"PF_PRODUCT_DETAIL_SKU_DISCOUNT_INFORMATION_BG_COLOR_NIGHT", nightColor)
            val lightColor1 = globalConfigViewModel.getColorWithDefault(rootContext,"PF_PRODUCT_DETAIL_SKU_DISCOUNT_INFORMATION_BG_COLOR", lightColor)

           // pickByDarkMode takes the night value first and the light value second, so swapping
           // the arguments would reverse the themes.
           val bg =  pickByDarkMode(rootContext, nightColor1, lightColor1)
            rootLayout.setBackgroundColor(bg)

        }
    }
}
