package com.heytap.store.base.core.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.Base64
import android.view.View
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream

/**
 * Bitmap helpers of the share and picture pages: rotation from EXIF, compression, base64 and
 * snapshots of views.
 */
object BitmapUtils {

    /** Mime types whose files carry an EXIF orientation worth reading. */
    @JvmField
    val SUPPORT_TYPE = arrayOf("image/jpeg", "image/jpg", "image/heic", "image/heif", "image/webp")

    /** Rotation in degrees (0, 90, 180, 270) that the file's EXIF orientation asks for. */
    @JvmStatic
    fun readBitmapDigree(path: String?): Int {
        if (path.isNullOrEmpty()) return 0
        return try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * JPEG bytes of the bitmap at the highest quality that fits in maxByteSize (may still be larger
     * when even the lowest quality does not fit); empty for a missing or recycled bitmap.
     */
    @JvmStatic
    fun compressByQuality(bitmap: Bitmap?, maxByteSize: Long, recycle: Boolean): ByteArray {
        if (bitmap == null || bitmap.isRecycled) return ByteArray(0)
        return com.heytap.store.platform.utils.BitmapUtils.compressToMaxSize(bitmap, maxByteSize, recycle)
    }

    /** The bitmap re-encoded as JPEG at falling quality until it is at most maxKb kilobytes. */
    @JvmStatic
    fun compressImage(bitmap: Bitmap, maxKb: Int): Bitmap {
        val stream = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        if (stream.size() / 1024 <= maxKb) return bitmap
        while (stream.size() / 1024 > maxKb && quality > 10) {
            quality -= 10
            stream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        }
        val bytes = stream.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: bitmap
    }

    @JvmStatic
    fun recycleBitmap(vararg bitmaps: Bitmap?) {
        for (bitmap in bitmaps) {
            if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
        }
    }

    /** Decodes a base64 picture, with or without a "data:image/...;base64," head; null if it can't. */
    @JvmStatic
    fun base64ToBitmap(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) return null
        return try {
            val data = base64.substringAfter("base64,", base64)
            val bytes = Base64.decode(data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** A picture of the view as it is laid out now (white under transparent parts); null if it has no size. */
    @JvmStatic
    fun getBitmapFromView(view: View?): Bitmap? {
        if (view == null || view.width <= 0 || view.height <= 0) return null
        return try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            bitmap
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
