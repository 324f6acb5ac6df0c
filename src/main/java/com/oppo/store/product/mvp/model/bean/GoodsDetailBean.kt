package com.oppo.store.product.mvp.model.bean

import com.oppo.store.protobuf.productdetail.GoodsDetailForm

/**
 * Null until assigned, so readers must check it.
 */
class GoodsDetailBean {
    /***** 商品详情 */
    var goodsDetailForm: GoodsDetailForm? = null

}
