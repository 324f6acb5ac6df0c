/*
 * Callback that receives a loaded bitmap, which may be null.
 */
package com.oppo.store.listener

import android.graphics.Bitmap

interface IProductLoadImgListener {
    fun onImageLoaded(bitmap: Bitmap?)
}
