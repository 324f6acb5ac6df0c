/*
 * Wraps a single optional goods detail form, null until assigned.
 */
package com.oppo.store.product.mvp.model.bean

import com.heytap.store.product.common.data.pb.GoodsDetailForm

class GoodsDetailBean {
    /***** 商品详情 */
    var goodsDetailForm: GoodsDetailForm? = null

}
