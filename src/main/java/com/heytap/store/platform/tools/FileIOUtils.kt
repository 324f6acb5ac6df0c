/*
 * Reads and writes whole text files by path. Each path is resolved through
 * FileUtils.getFileByPath, so a null or blank path fails at once with null or false.
 */
package com.heytap.store.platform.tools

import java.io.File

/**
 * Read and write whole text files (UTF-8). Failures give null / false.
 */
object FileIOUtils {
    @JvmStatic
    fun readFileToString(path: String?): String? = try {
        val f = FileUtils.getFileByPath(path)
        // A missing path or a directory gives null rather than empty text.
        if (f != null && f.isFile) f.readText() else null
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun readFileAsString(path: String?): String? = readFileToString(path)

    @JvmStatic
    @JvmOverloads
    fun writeStringToFile(path: String?, content: String?, append: Boolean = false): Boolean = try {
        val f = FileUtils.getFileByPath(path)
        if (f == null) {
            false
        } else {
            // Parent folders are made first. If that fails, the write throws and the call answers
            // false. A null content is written as empty text, so a plain write then leaves an
            // empty file.
            f.parentFile?.mkdirs()
            if (append) f.appendText(content ?: "") else f.writeText(content ?: "")
            true
        }
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    @JvmOverloads
    fun writeFileFromString(path: String?, content: String?, append: Boolean = false): Boolean = writeStringToFile(path, content, append)

    @JvmStatic
    fun writeFileFromString(file: File?, content: String?): Boolean = writeStringToFile(file?.path, content, false)
}
