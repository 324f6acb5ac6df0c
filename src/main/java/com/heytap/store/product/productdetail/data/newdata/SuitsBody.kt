/*
 * Pairs mainSkuId and suitsId with a list of Long ids; none has a default, so every constructor
 * argument must be passed.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class SuitsBody(
   var mainSkuId:Long?,
   var suitsId:Long?,
   var suitsGoodsSkuList:List<Long>?
)
