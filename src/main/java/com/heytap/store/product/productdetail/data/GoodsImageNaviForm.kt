/*
 * Gallery entry that carries a list of media resources; @Keep keeps it from being removed or
 * renamed by code shrinking.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep
import com.heytap.store.product.productlite.data.MediaResourceForm

@Keep
class GoodsImageNaviForm : BaseGalleryEntry() {
    var galleryResource: List<MediaResourceForm>? = null
}
