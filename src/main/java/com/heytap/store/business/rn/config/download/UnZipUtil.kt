/*
 * Extracts every file entry of a ZIP archive into an output folder and refuses any entry whose
 * resolved path would land outside that folder. unzip opens the archive and can require the first
 * entry to be exactly a given root folder. It then passes each non-directory entry to
 * extractEntry, which creates parent folders and copies the bytes. The first failure is thrown to
 * the caller, and the archive is closed on every path.
 */
package com.heytap.store.business.rn.config.download

import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.IOUtils
import com.heytap.store.platform.tools.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class UnZipUtil {
    companion object {

        /**
         * 获取压缩包中的 entryFile ，并将他写入 dest 中
         */
        private fun extractEntry(zipFile: ZipFile, entry: ZipEntry, dest: File): Exception? {
            val file = File(dest, entry.name)
            // The canonical path collapses ".." segments: with dest /data/rn and entry ../x,
            // filePath becomes /data/x and the check below rejects it.
            val filePath = file.canonicalPath
            LogUtils.debug("extractEntry", "压缩包解压 dest 是 $dest canonicalPath 是 $filePath")
            // 防止压缩包条目跳出目标目录
            if (!filePath.startsWith(dest.absolutePath + File.separator)) {
                // The trailing separator keeps a sibling such as /data/rn2/x from passing a plain
                // prefix test against /data/rn; this throw happens outside the try, so it leaves
                // extractEntry directly.
                throw Exception(entry.name + "  非安全目录结构！ 停止本次文件解压！！")
            } else {
                val entryParent = file.parentFile
                // Folders are created from each file's parent, because unzip skips directory
                // entries.
                if (entryParent != null && !entryParent.exists()) {
                    entryParent.mkdirs()
                }
            }
            // An existing file at the target path is replaced rather than appended to.
            if (file.exists()) {
                file.delete()
                file.createNewFile()
            }
            var input: InputStream? = null
            var out: FileOutputStream? = null
            // Copy errors are reported and returned rather than thrown, and unzip rethrows them;
            // finally closes both streams whether or not the copy succeeded.
            try {
                input = zipFile.getInputStream(entry)
                out = FileOutputStream(file)
                IOUtils.copy(input, out)
            } catch (e: Exception) {
                reportException(e)
                return e
            } finally {
                out?.close()
                input?.close()
            }
            return null
        }

        /**
         * 解压给定文件
         */
        @Throws(java.lang.Exception::class)
        fun unzip(
                outPath: File,
                zipFile: File,
                rootFolder: String? = null,
        ) {

            val file = ZipFile(zipFile)
            try {
            var checkFlag = true

            for (entry in file.entries()) {
                // checkFlag is cleared after the first entry, so only that entry is checked: with
                // rootFolder "app", it must be named exactly "app/" or nothing is extracted.
                if (rootFolder != null && checkFlag) {
                    if (entry.name != "$rootFolder/") {
                        throw Exception("压缩包的文件命名不对，解压失败 entry.name is ${entry.name}")
                    }
                    checkFlag = false
                }
                if (entry.isDirectory) continue
                val exception = extractEntry(file, entry, outPath)
                if (exception != null) throw exception
            }
            } finally {
                file.close()
            }
        }

    }
}
