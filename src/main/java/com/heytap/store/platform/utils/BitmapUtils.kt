/*
 * Encodes bitmaps into byte arrays: compressToPng writes a full-quality PNG and returns null if
 * encoding throws, while compressToMaxSize binary-searches JPEG quality for output near a byte
 * limit. Both may recycle the source once its bytes are written.
 */
package com.heytap.store.platform.utils

import android.graphics.Bitmap
import android.util.Log
import java.io.ByteArrayOutputStream

object BitmapUtils {

  private const val logTag = "BitmapUtils"

  fun compressToPng(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
    var result: ByteArray? = null
    ByteArrayOutputStream().use {
      try {
        bmp.compress(Bitmap.CompressFormat.PNG, 100, it)
        if (needRecycle) {
          bmp.recycle()
        }
        result = it.toByteArray()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    return result
  }

  fun compressToMaxSize(src: Bitmap, maxByteSize: Long, recycle: Boolean): ByteArray {
    var quality: Int
    var stream = ByteArrayOutputStream()
    src.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    Log.e(logTag, "compressByQuality: " + stream.toByteArray().size)
    val data: ByteArray

    // Output at quality 100 that already fits is returned without searching.
    if (stream.size() <= maxByteSize) {
      data = stream.toByteArray()
    } else {
      stream.reset()
      var start = 0
      var end = 100
      src.compress(Bitmap.CompressFormat.JPEG, start, stream)
      // If even quality 0 is not below the limit, those quality-0 bytes are returned.
      if (stream.size() < maxByteSize) {
        var last = 0
        // Binary search for the quality whose output size is closest to maxByteSize
        while (start < end) {
          quality = (start + end) / 2
          last = quality
          stream.reset()
          src.compress(Bitmap.CompressFormat.JPEG, quality, stream)
          if (stream.size().toLong() == maxByteSize) {
            break
          } else if (stream.size().toLong() > maxByteSize) {
            end = quality - 1
          } else {
            start = quality + 1
          }
        }
        // When the last probe was too large, end dropped below it and the stream holds oversized
        // bytes, so quality start is encoded again.
        if (end == last - 1) {
          stream.reset()
          src.compress(Bitmap.CompressFormat.JPEG, start, stream)
        }
        data = stream.toByteArray()
      } else {
        data = stream.toByteArray()
      }
    }
    if (recycle && !src.isRecycled) {
      src.recycle()
    }
    return data
  }
}
