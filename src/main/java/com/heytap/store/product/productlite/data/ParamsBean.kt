/*
 * Mutable parameter bag with defaults of channel "1", page index 0, empty strings and false flags;
 * only source and additionGoods start null.
 */
package com.heytap.store.product.productlite.data

import com.heytap.store.product.productdetail.data.newdata.AdditionGoodsInfo

class ParamsBean {
    var selected: Boolean = false
    var visible: Boolean = false
    var channel: String = "1"
    var sku: String = ""
    var source: String? = null
    var hasMore: Boolean = false
    var pageIndex: Int = 0
    var keyword: String = ""
    var sortOrder: String = ""
    var region: String = ""
    var listId: String = ""
    var additionGoods: MutableList<AdditionGoodsInfo>? = null
}
