package com.heytap.store.product.productdetail.utils

// Every Stroke is merely a class that exposes the related properties.
internal class Stroke {
    /**
     * Both colours default to -1, which as an ARGB int is opaque white.
     */
    var colorRes: Int =  -1
    var color: Int = -1

    var radius: Float = 0.0F
    var width: Float = 0.0F
}
