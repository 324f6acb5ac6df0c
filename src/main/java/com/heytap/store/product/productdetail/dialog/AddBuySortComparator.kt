/*
 * Orders add-on recommendation items by their sort value, highest first, because the arguments are
 * swapped.
 */
package com.heytap.store.product.productdetail.dialog

import com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem

class AddBuySortComparator : Comparator<AddBuyRecommendSkuItem> {
    override fun compare(s1: AddBuyRecommendSkuItem, s2: AddBuyRecommendSkuItem): Int {
        return compareValues(s2.sort, s1.sort)
    }
}
