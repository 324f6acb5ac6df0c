/*
 * Glide transformation that center-crops the source to a square of the smaller output side and
 * paints it as a circle, with a stroked ring when borderWidth is positive. The three constructor
 * values also define its equality, hash and disk cache key, so instances with equal values share
 * cached results.
 */
package com.oppo.community.core.service

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest
import kotlin.math.min

/**
 * Glide 变换：把图片裁成圆形，外圈描一道 [borderWidth] 像素宽、颜色为 [borderColor] 的边。
 * [scale] 是圆的直径占输出边长的比例，1f 即铺满。
 */
class CircleCropTransform(
    private val borderWidth: Int,
    private val scale: Float,
    private val borderColor: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = min(outWidth, outHeight)
        val square = TransformationUtils.centerCrop(pool, toTransform, size, size)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        // The corners outside the circle are left unpainted, so the bitmap must carry alpha for
        // them to stay transparent.
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        val radius = size * scale / 2f
        val center = size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // Image and ring share a radius inset by half the border: size 100, scale 0.9 and border 4
        // give radius 45, and both are drawn at 43, so the 4 px stroke spans 41 to 45 and ends at
        // the outer radius.
        canvas.drawCircle(center, center, radius - borderWidth / 2f, paint)
        if (borderWidth > 0) {
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth.toFloat()
                color = borderColor
            }
            canvas.drawCircle(center, center, radius - borderWidth / 2f, borderPaint)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("${javaClass.name}($borderWidth,$scale,$borderColor)".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is CircleCropTransform && other.borderWidth == borderWidth &&
            other.scale == scale && other.borderColor == borderColor

    override fun hashCode(): Int = "${javaClass.name}-$borderWidth-$scale-$borderColor".hashCode()
}
