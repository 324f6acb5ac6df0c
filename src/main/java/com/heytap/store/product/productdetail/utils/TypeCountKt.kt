package com.heytap.store.product.productdetail.utils

import com.heytap.store.product.common.data.pb.TypeCount

/**
 * The count a TypeCount answer stands for (the cart count, for the cart request): the counts of
 * all its entries added up, 0 when there are none.
 */
fun TypeCount.getTypeCountValue(): Int {
    return detail?.sumOf { (it.count ?: 0L).toInt() } ?: 0
}
