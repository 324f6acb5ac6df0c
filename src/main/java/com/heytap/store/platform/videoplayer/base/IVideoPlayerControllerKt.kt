/*
 * Declares two public string constants, a gallery item code and a gallery item name.
 */
package com.heytap.store.platform.videoplayer.base

const val GALLERY_ITEM_CODE = "10002"
const val GALLERY_ITEM_NAME = "ITEM_GALLERY"
