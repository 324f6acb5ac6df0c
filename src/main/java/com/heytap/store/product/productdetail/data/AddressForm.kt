package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

/**
 * Delivery address parts of SkuExceptedDelivery; showAddress joins them in this order.
 */
@Keep
data class AddressForm(
    var province: String = "",
    var city: String = "",
    var district: String = "",
    var town: String = "",
    var deliveryAddress: String = "",
    var addressId: String = ""
)
