/*
 * Shows one same-series entry as a text label with a top arrow drawable and a rounded background,
 * and on tap opens the entry's link and then reports a click. Every value is read from the mutable
 * `item` property: the text at bind time, and the link and SKU when the click happens.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import androidx.databinding.ViewDataBinding
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailItemSameseriesBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.SameSeriesItemForm
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.makeArgb
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setTopDrawable
import com.heytap.store.product.productdetail.utils.toCornerRadii

class SameSeriesViewHolder(bean: SameSeriesItemForm) : ViewHolderProxy {
    var item: SameSeriesItemForm = bean

    override val layoutId: Int = R.layout.pf_product_product_detail_item_sameseries

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemSameseriesBinding> {
            val binding = this
            // A null name shows as empty text.
            binding.tv.text = item.itemName.orEmpty()

            // The lambda reads `item` when the tap happens, so reassigning `item` after binding
            // changes the target. A null link or SKU is passed on as an empty string.
            binding.tv.setFastClickListener {
                navigateToUrl(item.linkUrl.orEmpty(), binding.rootContext)
                ProductDetailDataReport.reportProductClick("同系列-点击", item.skuId.orEmpty())
            }

            binding.tv.setTopDrawable(
                R.drawable.pf_product_product_product_list_arrow,
                12, 14
            )

            binding.tv.background = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                // All four corners get 37 dp converted to pixels with the system density. For
                // example, density 3.0 gives 111 px per corner.
                cornerRadii = Corners().apply { all = 37 * Resources.getSystem().displayMetrics.density }.toCornerRadii()
                // The fill is one of two ARGB values, picked by `pickByDarkMode` from the
                // binding's context.
                setSolidColor(binding.rootContext.pickByDarkMode(
                    makeArgb(255, 255, 255, 0.1),
                    makeArgb(0, 0, 0, 0.04)
                ))
            }
        }
    }
}
