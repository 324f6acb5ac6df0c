package com.heytap.store.platform.imagepicker.gallerypager

/**
 * One page of a GalleryViewPager: the image source and its size and place on screen.
 */
open class ViewDataWrapper : com.heytap.store.platform.imagepicker.viewer.ViewDataWrapper {

    constructor(url: Any?) : super(url)

    constructor(url: Any?, imageW: Float, imageH: Float, imageX: Int, imageY: Int) :
        super(url, imageW, imageH, imageX, imageY)
}
