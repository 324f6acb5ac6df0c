package com.heytap.store.product.productdetail.utils

import com.heytap.store.product.productdetail.data.ProductDetailListBean

/**
 * Whether the lower part of the page has parameter content (package and parameters, pack list or
 * specifications). The fourth tab is titled "参数" when it has, else it falls back to "推荐".
 */
fun hasContent(bean: ProductDetailListBean): Boolean =
    bean.packageAndParams.isNotEmpty() ||
        bean.packListForms.isNotEmpty() ||
        bean.packList.isNotEmpty() ||
        bean.specifications.isNotEmpty() ||
        bean.specificationList.isNotEmpty()

/**
 * Whether there are product details or specifications to show behind the "more parameters" entry.
 */
fun hasProductsOrSpecs(bean: ProductDetailListBean): Boolean =
    bean.productDetails.isNotEmpty() ||
        bean.specifications.isNotEmpty() ||
        bean.specificationList.isNotEmpty()
