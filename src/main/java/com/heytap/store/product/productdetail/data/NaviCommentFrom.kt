/*
 * Gallery entry for a comment tab, with nullable comment text, link text and background image URL.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
class NaviCommentFrom : BaseGalleryEntry() {
    var commentText: String? = null
    var linkText: String? = null
    var bgImageUrl: String? = null
}
