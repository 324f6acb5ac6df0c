/*
 * Models one SKU option value, with optional color data and a selection state.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product.productdetail.widget.newsku.SkuStatus

class SkuAttribute(
    var key: String = "",
    var value: String = "",
    var color: String? = null,
    var colorSample: String? = null
) {
    /**
     * Not a constructor parameter, so each instance starts NotSelectable.
     */
    var status: SkuStatus = SkuStatus.NotSelectable
}
