/*
 * Pairs a list of goods detail forms with one TrackData record shared by the whole list.
 */
package com.heytap.store.product.productlite.data

import androidx.annotation.Keep
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm

@Keep
public data class SmallGoodsForm(
    val smallGoodsDetailForms: List<GoodsDetailForm>,
    val trackData: TrackData,
)
