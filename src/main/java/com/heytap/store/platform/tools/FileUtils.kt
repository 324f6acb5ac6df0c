/*
 * File and path helpers that accept nullable paths and files. A null or blank path becomes a null
 * File, which the existence checks treat as absent, the parent lookups as an empty path, and the
 * deletes as already done.
 */
package com.heytap.store.platform.tools

import java.io.File
import java.security.MessageDigest

/**
 * File helpers.
 */
object FileUtils {
    @JvmStatic
    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    @JvmStatic
    fun isFileExists(path: String?): Boolean = getFileByPath(path)?.exists() == true

    @JvmStatic
    fun isFileExists(file: File?): Boolean = file?.exists() == true

    /** Whether [path] names a file on the device (not a web address). */
    @JvmStatic
    fun isLocalFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        if (path.startsWith("http://") || path.startsWith("https://")) return false
        val p = path.removePrefix("file://")
        return File(p).exists()
    }

    @JvmStatic
    fun getParentPath(file: File?): String = file?.parent ?: ""

    @JvmStatic
    fun getParentPath(path: String?): String = getFileByPath(path)?.parent ?: ""

    /** MD5 of the path, as a file-name-safe key. */
    @JvmStatic
    fun getPathHash(path: String?): String {
        // The path's UTF-8 bytes are hashed, and each byte is printed as two lowercase hex digits,
        // giving 32 characters. A null path hashes like an empty one.
        val md = MessageDigest.getInstance("MD5").digest((path ?: "").toByteArray())
        return md.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun delete(file: File?): Boolean {
        // Nothing to delete counts as success; directories go through deleteDir.
        if (file == null || !file.exists()) return true
        return if (file.isDirectory) deleteDir(file) else file.delete()
    }

    @JvmStatic
    fun delete(path: String?): Boolean = delete(getFileByPath(path))

    /**
     * Answers false for an existing directory, since only plain files are deleted here.
     */
    @JvmStatic
    fun deleteFile(file: File?): Boolean = file == null || !file.exists() || (file.isFile && file.delete())

    @JvmStatic
    fun deleteFile(path: String?): Boolean = deleteFile(getFileByPath(path))

    /**
     * deleteRecursively removes the contents before the folder itself and answers false if any
     * part could not be removed.
     */
    @JvmStatic
    fun deleteDir(dir: File?): Boolean = dir == null || !dir.exists() || dir.deleteRecursively()

    @JvmStatic
    fun deleteDir(path: String?): Boolean = deleteDir(getFileByPath(path))
}
