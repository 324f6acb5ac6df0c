/*
 * Recommendation text plus same-series entries; the list defaults to null, not empty.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class SameSeriesRec(
    var recText: String? = "",//	推荐语
    var itemList: MutableList<SameSeriesItemForm>? = null

)
