/*
 * Gallery entry with optional three-dimension image, link, video and mask image URLs, all null by
 * default.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
class NaviThreeDimFrom : BaseGalleryEntry() {
    var threeDimImageUrl: String? = null
    var threeDimUrl: String? = null
    var threeDimVedioUrl: String? = null
    var maskImageUrl: String? = null
}
