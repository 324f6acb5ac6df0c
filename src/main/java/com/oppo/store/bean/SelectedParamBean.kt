package com.oppo.store.bean

/**
 * Defaults to one unit of an unset SKU with no add-on services.
 */
class SelectedParamBean {
    // 已选商品的skuID
    var skuId: String? = null
    // 当前skuID 的数量
    var num: Int = 1
    // 当前skuId 的增值服务
    var insService: List<String>? = null
}
