/*
 * Crops a Glide bitmap to its top-left region: a 1080x1920 source with a 1200x600 target gives the
 * top 600 rows at full width, 1080x600. Equality, hash and disk cache key all come from one
 * constant string, so every instance counts as the same transformation in Glide's caches.
 */
package com.oppo.community.core.service.widget

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class CropTopFormation : BitmapTransformation() {
    override fun equals(other: Any?) = other is CropTopFormation

    override fun hashCode() = cacheKey.hashCode()

    /**
     * Keeps the top-left region. The region is limited to the source when outWidth or outHeight
     * is larger than the source.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        Bitmap.createBitmap(toTransform, 0, 0, minOf(outWidth, toTransform.width), minOf(outHeight, toTransform.height))

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
    }

    companion object {
        /**
         * Changing this string changes the disk cache key, so results cached under the old key are
         * no longer found.
         */
        private val cacheKey = "com.bumptech.glide.load.resource.bitmap.TopCrop"
        private val cacheKeyBytes = cacheKey.toByteArray(Key.CHARSET)
    }
}
