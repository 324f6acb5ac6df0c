package com.oppo.store.product.listener

import com.oppo.store.protobuf.productdetail.AdditionGoodsInfo

interface IProductGoodsSelectorListener{
  fun onGoodsSelected(info: AdditionGoodsInfo, isCheck: Boolean)
}
