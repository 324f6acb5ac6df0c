/*
 * Label fields default to empty strings, and color to -1 when unset.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

/**
 * 商品标签信息
 */
@Keep
class ProductLabelsBean {

    var name: String = ""

    var color: Int = -1

    var pigment: String = ""

}
