/*
 * Serializable payload that openImageGallery reads from a Bundle; a non-empty videoUrl marks video
 * content, and position selects the item shown first.
 */
package com.heytap.store.business.comment.service

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Bundle key under which a GalleryData is stored.
 */
const val GALLERY_DATA_KEY = "GalleryData"

@Keep
data class GalleryData(
    var list: List<String>? = null,
    var position: Int = 0,
    var videoUrl: String? = null,
    var videoTime: Long? = null,
    var commentContent: String? = null,
    var commentType: String? = null,
    var star: Int? = null,
    var skuId: String? = null,
    var spuId: String? = null,
    var content: String? = null,
    var element: Boolean? = null,
) : Serializable
