package com.example.sfxplayer.utils

import java.io.File

/**
 * File helpers of the sfx player's download cache.
 */
object FileUtil {

    /** Total size in bytes of the files under [file] (a plain file gives its own length). */
    @JvmStatic
    fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0L
        if (file.isFile) return file.length()
        var size = 0L
        file.listFiles()?.forEach { size += getFolderSize(it) }
        return size
    }

    /** Deletes [file] and, for a folder, everything under it. */
    @JvmStatic
    fun deleteFolder(file: File?): Boolean {
        if (file == null || !file.exists()) return false
        return file.deleteRecursively()
    }
}
