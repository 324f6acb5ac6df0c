/*
 * Gives the share code byte helpers and app lookups. downloadThumbnail fetches an image over
 * HttpURLConnection on the calling thread and reads it one byte at a time with readStreamBytes. It
 * then re-encodes any image larger than 32 KiB as JPEG through compressToMaxSize. Two other
 * helpers, isStoreApp and its users getWeiboAppKey and getWechatAppId, pick per-app values by
 * comparing the running package name with a fixed package.
 */
package com.heytap.store.platform.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.platform.tools.ContextGetterUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

object Util {
    private const val logTag = "SDK_Sample.Util"

    /** True in the store app, false in the community app that shares this code. */
    val isOppoStoreApp: Boolean
        get() = GlobalParams.isStoreAPP()

    /**
     * Returns JPEG bytes as close to maxByteSize as quality alone allows. Quality 100 is returned
     * if it already fits. Quality 0 is returned when even that is not smaller than the limit, so
     * the result can exceed maxByteSize. Otherwise a binary search over quality is run. The bitmap
     * is recycled only after all encoding is done.
     */
    private fun compressToMaxSize(
        src: Bitmap,
        maxByteSize: Long,
        recycle: Boolean,
    ): ByteArray {
        // 检测Src的压缩极限
        val baos = ByteArrayOutputStream()
        var quality = 100
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        Log.e(logTag, "compressByQuality: ${baos.toByteArray().size}")
        val result = run {
            // 最大熵压缩都比目标值小
            if (baos.size() <= maxByteSize) {
                return@run baos.toByteArray()
            }
            baos.reset()
            src.compress(Bitmap.CompressFormat.JPEG, 0, baos)
            // 最小熵压缩都比目标值大
            if (baos.size() >= maxByteSize) {
                return@run baos.toByteArray()
            }

            // 二分法确定极限压缩定值
            var start = 0
            var end = 100
            var mid = 0
            // Each pass re-encodes at the midpoint quality. With a 32768-byte limit, start=0 and
            // end=100 give mid=50. If that output is too large, end becomes 49 and the next mid is
            // 24. If it fits, start becomes 51 and the next mid is 75. An exact size match stops
            // the search early.
            while (start < end) {
                mid = (start + end) / 2
                baos.reset()
                src.compress(Bitmap.CompressFormat.JPEG, mid, baos)
                val size = baos.size().toLong()
                if (size == maxByteSize) {
                    break
                } else if (size > maxByteSize) {
                    end = mid - 1
                } else {
                    start = mid + 1
                }
            }
            // mid is decremented before the comparison. When it then equals end, the image is
            // re-encoded at quality start. Otherwise baos still holds the output of the last loop
            // pass.
            if (end == --mid) {
                baos.reset()
                src.compress(Bitmap.CompressFormat.JPEG, start, baos)
            }
            baos.toByteArray()
        }
        if (recycle && !src.isRecycled) {
            src.recycle()
        }
        return result
    }

    /**
     * Copies the stream into memory and does not close it, which is left to the caller. A null
     * stream makes the !! throw, and the catch turns that into a null return, as it does any read
     * error.
     */
    private fun readStreamBytes(inputStream: InputStream?): ByteArray? {
        try {
            val bo = ByteArrayOutputStream()
            var ch = 0
            while (inputStream!!.read().also { ch = it } != -1) {
                bo.write(ch)
            }
            val buffer = bo.toByteArray()
            bo.close()
            return buffer
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun bitmapToPngBytes(
        bmp: Bitmap,
        needRecycle: Boolean,
    ): ByteArray? {
        try {
            val output = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
            if (needRecycle) {
                bmp.recycle()
            }
            val my_result = output.toByteArray()
            output.close()
            return my_result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Only an HTTP 200 reply yields a stream. For a bad URL, an I/O error or any other status,
     * inputStream stays null and the method returns null. The stream and the connection are
     * released whether or not reading succeeded.
     */
    fun downloadThumbnail(src: String?): ByteArray? {
        var inputStream: InputStream? = null
        var urlConn: HttpURLConnection? = null
        try {
            val url = URL(src)
            //打开Url连接
            urlConn = url.openConnection() as HttpURLConnection
            //响应返回码=200,则请求成功
            if (urlConn.getResponseCode() == 200) {
                //得到输入流
                inputStream = urlConn.getInputStream()
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        var imageBytes = readStreamBytes(inputStream)
        try {
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        urlConn?.disconnect()
        // The threshold is 32 * 1024 = 32768 bytes. If decoding fails, the downloaded bytes are
        // returned unchanged even when they are larger.
        if (imageBytes != null && imageBytes.size > 32 * 1024) {
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            if (bitmap != null) {
                imageBytes = compressToMaxSize(bitmap, 32 * 1024, true)
            }
        }
        return imageBytes
    }

    fun getWeiboAppKey(context: Context): String {
        val appkey = if (isStoreApp()) "YOUR_APP_KEY_MAIN" else "YOUR_APP_KEY_ALT"
        return appkey
    }

    fun getWechatAppId(context: Context): String {
        val appId =
            if (isStoreApp()) "YOUR_WECHAT_APP_ID_MAIN" else "YOUR_WECHAT_APP_ID_ALT"
        return appId
    }

    /**
     * Uses the application context from ContextGetterUtils, so the Context parameters of the key
     * getters are not consulted.
     */
    fun isStoreApp(): Boolean {
        var packageName = "com.oppo.store"
        return packageName == ContextGetterUtils.getContext().packageName
    }

}
