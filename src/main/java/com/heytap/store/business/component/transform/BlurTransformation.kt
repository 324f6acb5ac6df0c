/*
 * Glide transformation that shrinks the source by sampling and blurs it with two box-blur passes,
 * rows then columns, over an ARGB int array. It returns a pool bitmap of the shrunk size. The
 * cache key, equals and hashCode all depend on radius and sampling, so Glide treats two instances
 * with equal values as the same transformation.
 */
package com.heytap.store.business.component.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that blurs the image: it is scaled down by [sampling], box-blurred with
 * [radius] (in pixels of the scaled image) and left for the view to scale up again.
 */
class BlurTransformation @JvmOverloads constructor(
    private val radius: Int = 25,
    private val sampling: Int = 4
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Integer division gives 0 for small images (3 px wide with sampling 4), so each side is
        // kept at least 1.
        val width = (toTransform.width / sampling).coerceAtLeast(1)
        val height = (toTransform.height / sampling).coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(toTransform, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        // Clamped to 1..longest side; radius 25 on a 10×8 image becomes 10.
        val r = radius.coerceIn(1, maxOf(width, height))
        boxBlur(pixels, width, height, r, horizontal = true)
        boxBlur(pixels, width, height, r, horizontal = false)
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        // createScaledBitmap can return the source itself, which Glide still owns, so only a new
        // copy is recycled.
        if (scaled !== toTransform) scaled.recycle()
        return result
    }

    /** One pass of a box blur along rows (horizontal) or columns, averaging 2 * r + 1 pixels. */
    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            // The line is copied first, so each average reads the values from before this pass
            // while pixels is overwritten.
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            for (i in 0 until length) {
                var a = 0; var red = 0; var g = 0; var b = 0
                val from = maxOf(0, i - r)
                val to = minOf(length - 1, i + r)
                for (j in from..to) {
                    val c = line[j]
                    a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                }
                // n shrinks near the ends (r 2 at i 0 averages 3 pixels), so edge pixels average
                // only real neighbours.
                val n = to - from + 1
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("com.heytap.store.business.component.transform.BlurTransformation.$radius.$sampling".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = ("BlurTransformation".hashCode() * 31 + radius) * 31 + sampling
}
