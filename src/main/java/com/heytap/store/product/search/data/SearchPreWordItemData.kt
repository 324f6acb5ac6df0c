/*
 * One item with an optional preWord and optional goods, plus mutable first and end flags that
 * default to false.
 */
package com.heytap.store.product.search.data

import com.heytap.store.product.common.data.GoodsInfoData

class SearchPreWordItemData(
    val preWord: String? = null,
    val goods: GoodsInfoData?=null,
    var first:Boolean = false,
    var end:Boolean = false
){

}
