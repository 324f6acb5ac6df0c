package com.heytap.store.platform.imagepicker.gallerypager

import android.widget.ImageView

/**
 * Long press on an image page of a gallery.
 */
fun interface OnItemLongPressListener {
    /** [position] is the page (from 0), [imageView] shows its image; true consumes the press. */
    fun onItemLongPress(position: Int, imageView: ImageView): Boolean
}
