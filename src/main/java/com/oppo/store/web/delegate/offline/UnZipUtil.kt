/*
 * Extracts each file entry of a zip into an output folder, and can require the archive to open
 * with a named root-folder entry. unzip walks the entries in archive order and sends each
 * non-directory entry to extractEntry. extractEntry refuses paths outside the output folder, then
 * copies the bytes. A copy failure comes back as a returned exception that unzip rethrows, which
 * stops extraction and leaves earlier files on disk.
 */
package com.oppo.store.web.delegate.offline

import android.util.Log
import com.heytap.store.base.core.util.IOUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

internal class UnZipUtil {
    companion object {
        @Throws(java.lang.Exception::class)
        fun unzip(outPath: File, zipFile: File, rootFolder: String? = null) {
            val file = ZipFile(zipFile)
            try {
            val emu = file.entries()

            //指定了根目录时，第一个条目必须是该目录
            var hasHeadFlag = false
            if (null != rootFolder) {
                hasHeadFlag = true
            }
            for (entry in emu) {
                if (hasHeadFlag) {
                    if (entry.name == "${rootFolder}/") {
                        hasHeadFlag = false
                    } else {
                        throw Exception("压缩包的文件命名不对，解压失败")
                    }
                }

                if (entry.isDirectory) {
                    continue
                }
                val e = extractEntry(file, entry, outPath)
                if (null != e) {
                    throw e
                }
            }
            } finally {
                file.close()
            }
        }

        private fun extractEntry(zipFile: ZipFile, entry: ZipEntry, outPath: File): Exception? {
            val file = File(outPath, entry.name)
            val canonicalPath = file.canonicalPath
            Log.i("extractEntry", "压缩包解压 dest 是 $outPath canonicalPath 是 $canonicalPath")
            //防止条目路径跳出解压目录
            if (!canonicalPath.startsWith(outPath.canonicalPath + File.separator)) {
                throw Exception(entry.name + "  非安全目录结构！ 停止本次文件解压！！")
            }
            if (null != file.parentFile && !file.parentFile.exists()) {
                file.parentFile?.mkdirs()
            }
            if (file.exists()) {
                file.delete()
                file.createNewFile()
            }
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                inputStream = zipFile.getInputStream(entry)
                outputStream = FileOutputStream(file)
                IOUtils.copy(inputStream, outputStream)
            } catch (e: Exception) {
                return e
            } finally {
                outputStream?.close()
                inputStream?.close()
            }
            return null
        }
    }
}
