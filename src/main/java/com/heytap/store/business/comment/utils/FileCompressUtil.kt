/*
 * Compresses an image into a JPEG temp file in the app's external cache directory, either by
 * lowering the JPEG quality until a size target is met or by delegating to LubanUtils. compress
 * creates the temp file through createCacheFile, runs compressImage and logs both sizes, and
 * returns null on any failure. Temp files use the raw file name as their prefix, so
 * File.createTempFile requires that name to be at least three characters. When the external cache
 * directory is null, the system temp directory is used.
 */
package com.heytap.store.business.comment.utils

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.heytap.store.apm.util.reportException
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object FileCompressUtil {
    private fun compressImage(rawFile: File, compressedFile: File, minSize: Int): File? {
        //通过路径得到BitMap
        val bitmap = FileInputStream(rawFile).use { BitmapFactory.decodeStream(it) }
        //ByteArrayOutputStream字节输出流
        val baos = ByteArrayOutputStream()
        //大小为100，不压缩,把压缩后的数据存到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var options = 100
        // Size is measured in whole KB by integer division, so any output under (minSize+1)*1024
        // bytes passes. For example, with minSize 100 and a 300 KB first pass, the image is
        // re-encoded at quality 90, 80 and so on, stopping at quality 0 at the latest.
        while (baos.toByteArray().size / 1024 > minSize && options > 0) { //循环判断压缩后图片是否大于minSize kb,大于继续压缩
            // The buffer must be cleared first, because compress appends to it.
            baos.reset() //重置baos即清空baos
            options -= 10 //每次都减少10
            bitmap.compress(
                Bitmap.CompressFormat.JPEG, options, baos
            ) //这里压缩options%，把压缩后的数据存放到baos中
        }
        val result = compressedFile
        //new一个文件对象用于存放压缩后的图片，生成图片
        val fos = FileOutputStream(result)
        return try {
            fos.write(baos.toByteArray())
            fos.flush()
            fos.close()
            result
        } catch (e: Exception) {
            // On a write failure the stream is closed quietly, the exception is reported and null
            // is returned.
            runCatching { fos.close() }
            reportException(e)
            null
        }
    }

    /**
     * 压缩文件
     * 按JPEG格式多次压缩，直到不大于minSize kb
     */
    fun compress(rawFile: File?, minSize: Int = 100): File? {
        // A null input returns null before any cache file is created.
        rawFile ?: return null
        val compressedFile =
            compressImage(
                rawFile,
                createCacheFile(ContextGetterUtils.application, rawFile.name),
                minSize
            ) ?: return null
        LogUtils.logWithTag(
            "FileCompressCacheUtil",
            "rawFile size is ${rawFile.length()}, compressedFile size is ${compressedFile.length()}"
        )
        return compressedFile
    }

    /**
     * 使用Luban压缩文件
     */
    fun compressWithLuban(rawFile: File?): File? =
        rawFile?.run { LubanUtils.compressFile(rawFile) }

    /**
     * 创建文件，用于压缩存放
     */
    fun createCacheFile(application: Application, fileName: String): File =
        File.createTempFile(fileName, null, application.externalCacheDir)
}
