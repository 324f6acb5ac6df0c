/*
 * Pairs an optional advert image with a list of gallery media items.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product.productlite.data.MediaResourceForm

data class GalleryEntity(var adImage: String? = null, var itemData: List<MediaResourceForm>? = null)
