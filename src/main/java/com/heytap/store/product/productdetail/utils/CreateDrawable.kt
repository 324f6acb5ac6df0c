/*
 * Holds optional drawable resource IDs for the four sides of a view; each stays null until set.
 */
package com.heytap.store.product.productdetail.utils

import androidx.annotation.DrawableRes

/**
 * 上下左右四个方向的drawable资源ID
 */
class CreateDrawable {
    var topDrawable: Int? = null
    var bottomDrawable: Int? = null
    @DrawableRes
    var leftDrawable: Int? = null
    var rightDrawable: Int? = null
}
