/*
 * A data-free row whose click opens product content for the current spuId through the content
 * service, then reports the click.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.content.IContentService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setFastClickListener

class ProductContentMoreViewHolder : ViewHolderProxy {
    override val layoutId: Int get() {
        return R.layout.pf_product_product_detail_item_product_content_more
    }

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.itemView.setFastClickListener {
            (HTAliasRouter.getInstance().getService(IContentService::class.java) as? IContentService)?.also { service ->
                ProductDetailDataReport.run {
                    // The shared spuId from ProductDetailDataReport is used only when non-empty;
                    // otherwise nothing is opened.
                    spuId.takeIf { it.isNotEmpty() }
                }?.let { spuId ->
                    service.openProductContent(holder.context, spuId)
                }
            }
            // Reported whether or not the service was found or content was opened.
            ProductDetailDataReport.reportProductClick("好物测评", "", "")
        }
    }

}
