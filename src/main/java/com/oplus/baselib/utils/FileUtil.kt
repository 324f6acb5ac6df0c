/*
 * Reads and writes whole files by name under the app's internal files directory. Any exception is
 * logged through TLog and reported as null or false instead of being thrown.
 */
package com.oplus.baselib.utils

import android.content.Context
import java.io.File

object FileUtil {

    /**
     * 读文件字节
     */
    fun readFileBytes(context: Context, fileName: String): ByteArray? {
        return try {
            val file = File(context.filesDir.absolutePath + File.separator + fileName)
            // A missing file returns null, the same as a read error.
            if (!file.exists()) return null

            return file.readBytes()
        } catch (e: Exception) {
            TLog.e(throwable = e)
            null
        }
    }

    /**
     * 文件中写字节
     */
    fun writeFileBytes(context: Context, fileName: String, fileData: ByteArray): Boolean {
        try {
            val file = File(context.filesDir.absolutePath + File.separator + fileName)

            // An existing file is deleted and then recreated by writeBytes. A failed delete or
            // create returns false without writing anything.
            if (file.exists()) {
                if (!file.delete()) return false
            } else {
                if (!file.createNewFile()) return false
            }
            file.writeBytes(fileData)
        } catch (e: Exception) {
            TLog.e(throwable = e)
            return false
        }
        return true
    }
}
