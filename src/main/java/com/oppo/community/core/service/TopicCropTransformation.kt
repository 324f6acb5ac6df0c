/*
 * Glide transformation with the same cropping as CropTransformation, delegating to its cropBitmap.
 * Its own CropType is passed by name, so the constants must stay TOP, CENTER and BOTTOM for the
 * cropping to match. Equality, hash and disk cache key come from width, height and crop type, and
 * the key and hash include this class name.
 */
package com.oppo.community.core.service

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 话题图片用的裁剪变换，与 [CropTransformation] 相同：等比覆盖 [width] x [height] 后按 [cropType] 裁剪。
 */
class TopicCropTransformation @JvmOverloads constructor(
    private val width: Int,
    private val height: Int,
    private val cropType: CropType = CropType.CENTER,
) : BitmapTransformation() {

    enum class CropType { TOP, CENTER, BOTTOM }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        CropTransformation.cropBitmap(pool, toTransform, width, height, cropType.name)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("${javaClass.name}(width=$width, height=$height, cropType=$cropType)".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is TopicCropTransformation && other.width == width && other.height == height && other.cropType == cropType

    override fun hashCode(): Int = "${javaClass.name}-$width-$height-$cropType".hashCode()
}
