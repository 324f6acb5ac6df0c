package com.heytap.store.platform.imagepicker.gallerypager

import java.io.Serializable

/**
 * What ImageGalleryActivity shows, passed to it as the "imageGalleryData" extra: the image urls, the page
 * to open on, and an optional video with how it plays. Pages subclass it to carry their own data.
 */
open class BaseViewEntity : Serializable {

    /** Urls of the images, in page order. */
    var imageList: List<String>? = null

    /** Page the gallery opens on. */
    var position: Int = 0

    var videoUrl: String? = null

    var hasVideo: Boolean = false

    var videoLoopPlay: Boolean = false

    /** True when [videoUrl] is a file on the device rather than a remote address. */
    var localVideo: Boolean = false

    var videoVolumeTurnOn: Boolean = false

    /** Whether closing the last page closes the gallery. */
    var lastClose: Boolean = false

    /** Colour/text tabs shown under the pages; null shows none. */
    var indicatorEntity: IndicatorEntity? = null

    /** Loader settings (original size, override width, override height); null uses the default loader. */
    var photoLoaderSetting: Triple<Boolean, Int, Int>? = null

    /** Where the page index shows: 1 at the bottom, any other value at the top; null: bottom. */
    var place: Int? = null

    /** Page count the index shows; null counts the images. */
    var size: Int? = null

    val isVideoLoopPlay: Boolean
        get() = videoLoopPlay

    val isLocalVideo: Boolean
        get() = localVideo

    val isVideoVolumeTurnOn: Boolean
        get() = videoVolumeTurnOn

    companion object {
        private const val serialVersionUID = 1L
    }
}
