/*
 * Callback for a product item click in the page's list, taking ids, ad code, keyword, URL,
 * position and the clicked product bean.
 */
package com.oppo.store.product.adapter.viewhodler

import com.oppo.store.db.entity.bean.ProductInfosBean

/**
 * 页面中RecyclerView中的商品item的点击事件
 */
interface IProductsItemClickListener {
    fun onProductItemClick(
        skuCmsDataId: String?,
        adCode: String,
        keyword: String,
        url: String,
        index: Int,
        data: ProductInfosBean
    )
}
