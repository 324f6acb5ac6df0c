/*
 * Chooses the details holder by fileType: exactly "img" yields an image holder, and any other
 * value, including null, yields a video holder. Both receive the bean and index before being
 * returned.
 */
package com.heytap.store.product.productdetail.adapter.holder

import com.heytap.store.product.productdetail.data.bean.ProductDetailsBean

class ProductDetailsViewHolder {
    companion object {
        fun create(data: ProductDetailsBean, index: Int): DetailsViewHolderProxy {
            return if (data.fileType == "img") {
                ProductDetailsImageViewHolder().apply {
                    detailsBean = data
                    this.index = index
                }
            } else {
                ProductDetailsVideoViewHolder().apply {
                    detailsBean = data
                    this.index = index
                }
            }
        }
    }
}
