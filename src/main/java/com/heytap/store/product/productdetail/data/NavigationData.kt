/*
 * Pairs an advert id with a nullable, mutable list of navigation details.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class NavigationData(
    var advertId: Int,
    var details: MutableList<NavigationDetail>?
)
