/*
 * Reads a whole text file into one string and writes a string to a file, both through buffered
 * character streams. Neither method throws on I/O errors: they print the stack trace and fall back
 * to a default result instead. A null path fails at once on the non-null assertion. readJson
 * returns an empty string for a missing path or a directory. writeToJsonFile reports success as a
 * Boolean.
 */
package com.heytap.store.base.core.util.download.util

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

/**
 * 封装的本地文件帮助类，用于读取和写入文件数据
 */
class LocalFileUtils {
    companion object {
        fun readJson(path: String?): String? {
            val file = File(path!!)

            if (file.exists() && file.isFile) {
                val buffString = StringBuffer()
                var bufferedReader: BufferedReader? = null
                try {
                    bufferedReader = BufferedReader(FileReader(file))
                    var s: String?
                    while (bufferedReader.readLine().also { s = it } != null) {
                        buffString.append(s)
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        bufferedReader?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // If reading fails partway, the lines appended before the error are still
                // returned.
                return buffString.toString()
            }
            return ""
        }

        /**
         * 将Json写入本地文件
         *
         * @param json The string to write to the local file
         * @param path Path of local files
         */
        fun writeToJsonFile(json: String, path: String?): Boolean {
            val file = File(path!!)
            val parent = file.parentFile
            //父目录不存在，先创建
            if (!parent.exists()) {
                try {
                    parent.mkdirs()
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            var bufferedWriter: BufferedWriter? = null
            try {
                // FileWriter without append mode truncates any existing content before writing.
                bufferedWriter = BufferedWriter(FileWriter(file))
                bufferedWriter.write(json)
                // The finally block still runs after this return: a failed close, which is also
                // where the buffered text is flushed, replaces the true with false.
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    bufferedWriter?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                }
            }
            return false
        }
    }
}
