/*
 * Turns bitmaps and downloaded resources into byte arrays. downloadBytes fetches a URL over
 * HttpURLConnection and reads the body through readStream; when the result exceeds 32768 bytes, it
 * decodes the bytes as a bitmap and re-encodes them as JPEG through compressByQuality with that
 * size limit. toPngBytes encodes a bitmap as PNG. Failures are printed and reported as null.
 */
package com.oppo.store.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

object Util {
    private const val TAG = "SDK_Sample.Util"

    /**
     * Returns the quality-100 JPEG when it fits, the quality-0 JPEG when even that is not below
     * the limit, and otherwise binary-searches qualities between 0 and 100; for example, a limit
     * of 32768 with 50000 bytes at 100 and 5000 at 0 starts the search at quality 50.
     */
    private fun compressByQuality(bitmap: Bitmap, maxByteSize: Long, recycle: Boolean): ByteArray {
        val out = ByteArrayOutputStream()

        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        Log.e(TAG, "compressByQuality: " + out.toByteArray().size)
        val bytes: ByteArray
        if (out.size() <= maxByteSize) {
            bytes = out.toByteArray()
        } else {
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, out)
            if (out.size() >= maxByteSize) {
                bytes = out.toByteArray()
            } else {
                var max = quality
                var min = 0

                // Binary search for the highest quality that still fits into maxByteSize
                while (min < max) {
                    quality = (min + max) / 2
                    out.reset()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                    val size = out.size().toLong()
                    if (size == maxByteSize) {
                        break
                    } else if (size > maxByteSize) {
                        max = quality - 1
                    } else {
                        min = quality + 1
                    }
                }

                // When the last try was too large, max was just lowered and the buffer holds that
                // oversized output, so the image is re-encoded at min before the bytes are taken.
                if (max == quality - 1) {
                    quality = min
                    out.reset()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                }
                bytes = out.toByteArray()
            }
        }
        // Recycling comes after the bytes are copied out, because compress needs the pixels.
        if (recycle && !bitmap.isRecycled) {
            bitmap.recycle()
        }
        return bytes
    }

    /**
     * Reads one byte at a time until -1; a null stream throws at the non-null assertion, is
     * caught, and yields null.
     */
    private fun readStream(inStream: InputStream?): ByteArray? {
        return try {
            val arrayOutputStream = ByteArrayOutputStream()
            while (true) {
                val ch = inStream!!.read()
                if (ch == -1) {
                    break
                }
                arrayOutputStream.write(ch)
            }
            val data = arrayOutputStream.toByteArray()
            arrayOutputStream.close()
            return data
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect on size; any exception leaves
     * the result null.
     */
    fun toPngBytes(bmp: Bitmap, recycle: Boolean): ByteArray? {
        var bytes: ByteArray? = null
        try {
            val baos = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos)
            if (recycle) {
                bmp.recycle()
            }
            bytes = baos.toByteArray()
            baos.close()
            return bytes
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return bytes
    }

    /**
     * A malformed URL, an I/O error or a status other than 200 leaves the stream null, so
     * readStream returns null and so does this method.
     */
    fun downloadBytes(url: String?): ByteArray? {
        var connection: HttpURLConnection? = null
        val inStream = try {
            connection = URL(url).openConnection() as HttpURLConnection
            if (connection.responseCode == 200) connection.inputStream else null
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        var bytes = readStream(inStream)
        try {
            inStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        connection?.disconnect()
        // A 100000-byte download is decoded and recompressed toward 32768 bytes with the bitmap
        // recycled; bytes that do not decode as an image give null.
        if (bytes != null && bytes.size > 32768) {
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            bytes = if (bitmap != null) compressByQuality(bitmap, 32768, true) else null
        }
        return bytes
    }
}
