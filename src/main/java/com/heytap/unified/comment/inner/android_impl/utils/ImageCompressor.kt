/*
 * Shrinks an image file to fit the device screen and re-encodes it into an in-memory byte stream.
 * compressImage uses the screen's short and long sides as a bounding box for loadScaledBitmap.
 * That method reads the image bounds, fits them into the box keeping the aspect ratio, and decodes
 * with a sample size from calculateInSampleSize. It then draws onto a bitmap of the exact target
 * size and applies the EXIF rotation. The result is compressed in a format chosen from the path's
 * extension.
 */
package com.heytap.unified.comment.inner.android_impl.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface

import com.heytap.unified.comment.interaction.util.ScreenUtils
import com.heytap.unified.log_kit.UnifiedLogKit

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import kotlin.math.roundToInt

object ImageCompressor {
    /**
     * Divisor that turns byte counts into the kilobyte values logged and returned here.
     */
    const val BYTES_PER_KB = 1024
    private const val TAG = "ImageCompressor"

    /**
     * 计算缩放比例
     *
     * @param options 只读取图片尺寸的
     * @param reqWidth 最大的宽
     * @param reqHeight 最大的高
     * @return 缩放比例
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        // Starts from the smaller of the rounded height and width ratios, then raises the sample
        // size until the sampled pixel count is at most twice the requested area. Example: a
        // 4000x3000 source with a 1000x1000 request gives ratios 3 and 4, so 3 is chosen;
        // 12,000,000 / 9 is about 1,333,333, under the 2,000,000 cap, so 3 is returned.
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            //raw  height与目标的高 的比例
            val heightRatio = (height.toFloat() / reqHeight.toFloat()).roundToInt()
            //raw width 与目标 宽 的比例
            val widthRatio = (width.toFloat() / reqWidth.toFloat()).roundToInt()
            inSampleSize = if (heightRatio >= widthRatio) widthRatio else heightRatio
        }
        val totalPixels = (width * height).toFloat()
        // 如果总像素大于最大像素则压缩
        val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++
        }
        return inSampleSize
    }

    private fun getCompressFormat(filePath: String): Bitmap.CompressFormat {
        // The match is case-sensitive, so only lowercase png and webp select those formats;
        // anything else, including uppercase or absent extensions, encodes as JPEG.
        return when (getFileExtension(filePath)) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    private fun getFileExtension(filePath: String): String? {
        // With no dot, lastDot is -1 and the whole path comes back; a trailing dot gives null.
        val lastDot = filePath.lastIndexOf(".")
        if (lastDot == filePath.length - 1) return null
        return filePath.substring(lastDot + 1)
    }

    private const val GIF_EXTENSION = "gif"

    private val DEFAULT_CONFIG = Bitmap.Config.ARGB_8888

    private const val JPEG_QUALITY = 80

    /**
     * 压缩图片
     *
     * @param context  上下文
     * @param filePath 图片的路径
     * @return 压缩后的图片的字节流
     */
    @Throws(IOException::class)
    fun compressImage(context: Context, filePath: String): ByteArrayInputStream {
        // The short side is the width limit and the long side the height limit, so the box is
        // portrait-shaped.
        val bitmap = loadScaledBitmap(
            filePath,
            ScreenUtils.getScreenShortSide(context).toFloat(),
            ScreenUtils.getScreenLongSide(context).toFloat(),
            DEFAULT_CONFIG
        )
        val byteArrayOutputStream = ByteArrayOutputStream()
        // When decoding fails the bitmap is null, nothing is written and an empty stream is
        // returned.
        bitmap?.compress(getCompressFormat(filePath), JPEG_QUALITY, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        UnifiedLogKit.instance.logInfo(TAG, "compressed size = ${byteArray.size / BYTES_PER_KB}k")
        return ByteArrayInputStream(byteArray)
    }

    fun getImageFileSize(filePath: String): Long {
        val file = File(filePath)
        val fileSize = file.length()
        // Integer division truncates, so a 1,500-byte file reports 1; File.length gives 0 for a
        // file that does not exist.
        val fileSizeKB = fileSize / BYTES_PER_KB
        UnifiedLogKit.instance.logInfo(TAG, "getImageFileSize = ${fileSizeKB}k")
        return fileSizeKB
    }

    /**
     * 加载缩放图
     *
     * @param filePath    文件路径
     * @param maxWidth    需要的宽度
     * @param maxHeight   需要的高度
     * @param bitmapConfig bitmap config
     * @return return bitmap
     */
    @Throws(IOException::class)
    fun loadScaledBitmap(
        filePath: String?, maxWidth: Float, maxHeight: Float,
        bitmapConfig: Bitmap.Config?
    ): Bitmap? {

        // 1.根据本地的路径，读取出原图
        val options = BitmapFactory.Options()
        // This bounds-only pass fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true
        var srcBitmap = BitmapFactory.decodeFile(filePath, options)
        if (srcBitmap == null) {
            var inputStream: InputStream? = null
            try {
                inputStream = FileInputStream(filePath)
                srcBitmap = BitmapFactory.decodeStream(inputStream, null, options)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                inputStream?.close()
            }
        }

        // 2.根据需求求出   目标图片  的宽高比
        var actualW = options.outWidth
        var actualH = options.outHeight
        // Negative sizes mean the bounds could not be read, so a full decode supplies them; if
        // that also fails the method returns null.
        if (actualW < 0 || actualH < 0) {
            val temp = BitmapFactory.decodeFile(filePath)
            if (temp == null) return null
            actualW = temp.width
            actualH = temp.height
        }
        // 图片的 宽高 与 屏幕 的 宽高
        if (actualH.toFloat() > maxHeight || actualW.toFloat() > maxWidth) {
            // Fits the image inside the box, keeping its aspect ratio. Example: 4000x3000 into
            // 1080x2340 has ratio 1.33 against 0.46, so the width is pinned and the height becomes
            // 1080/4000*3000 = 810, giving 1080x810. Images already within the box keep their
            // size.
            val widthRatio: Float = actualW.toFloat() / actualH.toFloat()
            // 图片的宽高 与目标 的 宽高
            val scaleRatio: Float = maxWidth / maxHeight
            // 如果 图片的宽高比小于 目标图片的宽高比，重新计算图片的实际宽度
            if (widthRatio < scaleRatio) {
                // 按照高度缩放 实际宽度
                actualW = ((maxHeight / actualH.toFloat()) * actualW).toInt()
                actualH = maxHeight.toInt()
                // 如果 图片的宽高比大于 目标图片的宽高比，重新计算图片的实际高度
            } else if (widthRatio > scaleRatio) {
                // 按照宽度缩放  实际高度
                actualH = ((maxWidth / actualW.toFloat()) * actualH).toInt()
                actualW = maxWidth.toInt()
            } else {
                actualW = maxWidth.toInt()
                actualH = maxHeight.toInt()
            }
        }
        var reScaledBitmap: Bitmap? = null
        // 3.根据需求的宽高在求出缩放的大小
        options.inSampleSize = calculateInSampleSize(options, actualW, actualH)
        options.inJustDecodeBounds = false
        options.inTempStorage = ByteArray(16 * 1024)
        try {
            srcBitmap = BitmapFactory.decodeFile(filePath, options)
            if (srcBitmap == null) {
                var inputStream: InputStream? = null
                try {
                    inputStream = FileInputStream(filePath)
                    srcBitmap = BitmapFactory.decodeStream(inputStream, null, options)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    inputStream?.close()
                }
            }
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
            return null
        }
        try {
            // This bitmap has the exact fitted size; running out of memory here also yields null.
            reScaledBitmap = Bitmap.createBitmap(actualW, actualH, bitmapConfig!!)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
            return null
        }

        // 根据宽高等比缩放的比例 求出   整个 图片框图中图片的 缩放比例
        val ratioX = actualW / options.outWidth.toFloat()
        val ratioY = actualH / options.outHeight.toFloat()
        // 4.根据求出的缩放比例对图片进行缩放
        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, 0.0f, 0.0f)
        val canvas = Canvas(reScaledBitmap!!)
        canvas.setMatrix(scaleMatrix)
        canvas.drawBitmap(srcBitmap!!, 0.0f, 0.0f, Paint(Paint.FILTER_BITMAP_FLAG))

        // 5.根据图片的选择角度 在旋转一次图片 因为上面出来的图片 不是正常显示的.
        try {
            val exif = ExifInterface(filePath!!)
            // Only the 90, 180 and 270 rotations change the matrix; other orientation values,
            // including mirrored ones, leave it as identity. If the EXIF data cannot be read, the
            // unrotated bitmap is returned.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            }
            // For 90 and 270 degrees the output's width and height are swapped.
            reScaledBitmap = Bitmap.createBitmap(reScaledBitmap, 0, 0, reScaledBitmap.width, reScaledBitmap.height, matrix, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return reScaledBitmap
    }

    fun isGif(filePath: String): Boolean {
        // Only the lowercase extension matches, so IMG.GIF is not reported as a GIF.
        return getFileExtension(filePath) == GIF_EXTENSION
    }
}
