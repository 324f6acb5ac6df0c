/*
 * Constants naming the image and video media types, and a two-column grid span.
 */
package com.heytap.store.product.productdetail.data

const val IMAGE_TYPE = "img"
const val VIDEO_TYPE = "video"
const val GRID_SPAN_COUNT = 2
