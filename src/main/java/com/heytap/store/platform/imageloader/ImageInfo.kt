/*
 * Holds an image's height and width, both 0 until the setters assign them.
 */
package com.heytap.store.platform.imageloader

class ImageInfo {
    var height = 0
        private set
    var width = 0
        private set

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setWidth(width: Int) {
        this.width = width
    }
}
