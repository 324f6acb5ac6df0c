/*
 * Glide transformation that ignores Glide's requested output size and produces exactly the
 * configured width and height. It scales the source to cover that size and cuts it horizontally
 * centred, and the vertical position comes from the crop type name passed to the shared
 * cropBitmap, which TopicCropTransformation also uses.
 */
package com.oppo.community.core.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max

/**
 * Glide 变换：把图片等比缩放到刚好覆盖 [width] x [height]，再按 [cropType] 从顶部、中间或底部裁出该尺寸。
 * 宽或高为 0 时取原图对应的边长。
 */
open class CropTransformation @JvmOverloads constructor(
    private val width: Int,
    private val height: Int,
    private val cropType: CropType = CropType.CENTER,
) : BitmapTransformation() {

    enum class CropType { TOP, CENTER, BOTTOM }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        cropBitmap(pool, toTransform, width, height, cropType.name)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("${javaClass.name}(width=$width, height=$height, cropType=$cropType)".toByteArray(CHARSET))
    }

    /**
     * The class is open, so the exact class is compared; a subclass with the same values is not
     * equal and does not share cache entries.
     */
    override fun equals(other: Any?): Boolean =
        other is CropTransformation && other.javaClass == javaClass &&
            other.width == width && other.height == height && other.cropType == cropType

    override fun hashCode(): Int = "${javaClass.name}-$width-$height-$cropType".hashCode()

    companion object {
        internal fun cropBitmap(pool: BitmapPool, source: Bitmap, width: Int, height: Int, cropType: String): Bitmap {
            val targetWidth = if (width == 0) source.width else width
            val targetHeight = if (height == 0) source.height else height
            val config = source.config ?: Bitmap.Config.ARGB_8888
            val bitmap = pool.get(targetWidth, targetHeight, config)
            bitmap.setHasAlpha(true)
            // The larger ratio is used so both sides cover the target: a 200x100 source into
            // 100x100 gives scale 1, width 200 and left -50, cutting 50 px off each side.
            val scale = max(targetWidth.toFloat() / source.width, targetHeight.toFloat() / source.height)
            val scaledWidth = scale * source.width
            val scaledHeight = scale * source.height
            val left = (targetWidth - scaledWidth) / 2
            // Any name other than TOP or BOTTOM centres the image: a 100x300 source in 100x100 is
            // placed at top 0, -200 or -100 respectively.
            val top = when (cropType) {
                "TOP" -> 0f
                "BOTTOM" -> targetHeight - scaledHeight
                else -> (targetHeight - scaledHeight) / 2
            }
            val target = RectF(left, top, left + scaledWidth, top + scaledHeight)
            Canvas(bitmap).drawBitmap(source, null, target, Paint(Paint.FILTER_BITMAP_FLAG))
            return bitmap
        }
    }
}
