/*
 * Gallery entry carrying an optional intro image URL and intro video URL.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
class NaviIntroFrom : BaseGalleryEntry() {
    var introImageUrl: String? = null
    var introVideoUrl: String? = null
}
