/*
 * Wraps an optional protobuf Products value that holds the ad data.
 */
package com.oppo.store.product.mvp.model.bean

import com.oppo.store.protobuf.Products

class GoodsAdBean {
    /***** 数据 */
    var adList: Products? = null
}
