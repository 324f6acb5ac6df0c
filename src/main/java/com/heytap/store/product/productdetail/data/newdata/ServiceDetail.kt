/*
 * Titled group of VipServiceInfo entries; all three fields must be passed.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class ServiceDetail(
    var title: String?,
    var titleIcon: String?,
    var detailList: MutableList<VipServiceInfo>?
) {
    /**
     * Recomputed on every read, so it tracks later changes to titleIcon.
     */
    val titleIconIsGone: Boolean
        get() = titleIcon.isNullOrEmpty()
}
