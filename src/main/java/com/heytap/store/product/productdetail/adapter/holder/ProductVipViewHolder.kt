/*
 * Fills the membership prompt row from a HeytapInfo. Description, button text and icon are written
 * only when non-empty, so otherwise the layout's own content or an earlier bind's stays. A row
 * click calls loginWithCallbacks with a callback that opens the button URL, reports the click and
 * then runs clickAction.
 */
package com.heytap.store.product.productdetail.adapter.holder

import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailItemProductVipBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.newdata.HeytapInfo
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product_support.util.loginWithCallbacks
import androidx.databinding.ViewDataBinding

class ProductVipViewHolder(entity: HeytapInfo) : ViewHolderProxy {

    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_product_vip
    }

    var heytapInfo: HeytapInfo = entity

    /**
     * Runs last in the click callback, after navigation and the report; it does nothing unless the
     * owner replaces it.
     */
    var clickAction: () -> Unit = {}

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductVipBinding> {
            val desc = heytapInfo.desc
            if (!desc.isNullOrEmpty()) {
                vipName.setText(desc)
            }
            val buttonDesc = heytapInfo.buttonDesc
            if (!buttonDesc.isNullOrEmpty()) {
                vipGet.setText(buttonDesc)
            }
            val iconUrl = heytapInfo.iconUrl
            if (!iconUrl.isNullOrEmpty()) {
                // The bundled vip icon is passed as the placeholder while the remote icon loads.
                ImageLoader.load(iconUrl)
                    .placeholder(R.drawable.pf_product_product_detail_vip_icon)
                    .into(vipIcon)
            }
            val buttonUrl = heytapInfo.buttonUrl
            if (!buttonUrl.isNullOrEmpty()) {
                // The URL is captured at bind time, so a later change to heytapInfo needs a fresh
                // bindItem to change the target.
                holder.itemView.setFastClickListener { view ->
                    loginWithCallbacks(true, {
                        navigateToUrl(buttonUrl, view.context)
                        ProductDetailDataReport.reportProductClick("引导开通会员", "", "")
                        clickAction()
                    })
                }
            } else {
                // Holders are reused, so the listener is cleared here; otherwise a row without a
                // URL would keep the previous item's target.
                holder.itemView.setOnClickListener(null)
            }
        }
    }
}
