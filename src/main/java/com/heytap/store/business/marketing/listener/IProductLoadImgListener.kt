/*
 * A callback that is handed a Bitmap, which may be null, through onImageLoaded.
 */
package com.heytap.store.business.marketing.listener

import android.graphics.Bitmap

interface IProductLoadImgListener {
    fun onImageLoaded(bitmap: Bitmap?)
}
