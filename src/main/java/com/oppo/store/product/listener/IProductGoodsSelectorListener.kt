/*
 * Callback reporting an addition goods item and whether it is now checked.
 */
package com.oppo.store.product.listener

import com.heytap.store.product.common.data.pb.AdditionGoodsInfo

interface IProductGoodsSelectorListener{
  fun onGoodsSelected(info: AdditionGoodsInfo, isCheck: Boolean)
}
