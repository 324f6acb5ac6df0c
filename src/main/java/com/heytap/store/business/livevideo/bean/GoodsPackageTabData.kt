/*
 * Holds goods tabs alongside adverts; both lists default to null when absent.
 */
package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

@Keep
data class GoodsPackageTabData(
    var goodsGroups: MutableList<GoodsPackageTab>? = null,
    var advertises: MutableList<GoodsPackageAdData>? = null,
)
