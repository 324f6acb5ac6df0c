/*
 * Holds one advert component: nullable id, codes and title, its position in the goods detail, and
 * a mutable list of nested detail entries.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class AdvertForm(val id: String?,
                      val componentCode: Long?,
                      val modelCode: Long?,
                      val title: String?,
                      val goodsDetailPosition: Int?,
                      val detail: MutableList<AdvertFormDetails>?
)
