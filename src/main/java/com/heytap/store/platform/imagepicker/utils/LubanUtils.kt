/*
 * Wraps the Luban library to compress image files synchronously or asynchronously, and resolves a
 * content Uri to a File. Every compress method goes through getBuilder, which binds the
 * application context and the ignoreBy threshold, then sets a target directory only when one is
 * given. Errors in the synchronous methods are logged and become null.
 */
package com.heytap.store.platform.imagepicker.utils

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import java.io.File
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object LubanUtils {

    /**
     * A single file takes precedence over the list; with neither given it returns null, so the
     * callers' let blocks are skipped.
     */
    private fun getBuilder(file: File? = null, fileList: List<File>? = null, ignoreSize: Int = 100): Luban.Builder? {
        var petLuban =
            Luban.with(ContextGetterUtils.getApplication())
        var builder: Luban.Builder?
        if (file != null) {
            builder = petLuban.load(file).ignoreBy(ignoreSize)
        } else if (fileList != null) {
            builder = petLuban.load(fileList).ignoreBy(ignoreSize)
        } else {
            return null
        }
        return builder
    }

    /**
     * luban Image Compression
     * 同步处理
     */
    fun compress(
        file: File?, ignoreSize: Int = 100,
        targetDir: String? = null
    ): File? {
        try {
            // get() compresses on the calling thread and returns a list; only its first element is
            // returned, while an empty list, a null builder or any exception gives null. A null or
            // empty targetDir keeps Luban's default output directory.
            return getBuilder(file, ignoreSize = ignoreSize)?.let { builder ->
                val targetBuilder: Luban.Builder? =
                    if (!targetDir.isNullOrEmpty()) builder.setTargetDir(targetDir) else builder
                targetBuilder?.get()?.let {
                    if (it.isNotEmpty()) {
                        it[0]
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.d("Luban compress fail")
        }
        return null
    }

    /**
     * 压缩  同步处理
     */
    fun compressList(
        fileList: List<File>,
        ignoreSize: Int = 100,
        targetDir: String? = null
    ): List<File>? {
        try {
            getBuilder(fileList = fileList, ignoreSize = ignoreSize)
                ?.let { builder ->
                    val targetBuilder: Luban.Builder? =
                        if (!targetDir.isNullOrEmpty()) builder.setTargetDir(targetDir) else builder
                    // Returns the whole list from inside let; this method catches Throwable, so
                    // errors end in null as well as exceptions.
                    return targetBuilder?.get()
                }
        } catch (e: Throwable) {
            LogUtils.d("Luban compress fail")
        }
        return null
    }

    /**
     * Handles one file. Empty paths and paths ending in .gif, matched case-insensitively, are
     * filtered out. launch() reports through the three lambdas, which do nothing by default except
     * log errors.
     */
    fun compressListByAsync(
        file: File,
        ignoreSize: Int,
        targetDir: String? = null,
        onStart: () -> Unit = {},
        onSuccess: (File?) -> Unit = {},
        onError: (Throwable?) -> Unit = {
            LogUtils.d("compressListByAsync failed e =$it")
        }
    ) {
        getBuilder(file, ignoreSize = ignoreSize)?.let { builder ->
            val targetBuilder: Luban.Builder? =
                if (!targetDir.isNullOrEmpty()) builder.setTargetDir(targetDir) else builder
            // 跳过空路径和 gif 图片
            targetBuilder?.filter { path ->
                return@filter !(path.isNullOrEmpty() ||
                        path.lowercase(Locale.ROOT).endsWith(".gif"))
            }?.setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    onStart.invoke()
                }

                override fun onSuccess(file: File?) {
                    onSuccess.invoke(file)
                }

                override fun onError(e: Throwable?) {
                    onError.invoke(e)
                }

            })?.launch()
        }
    }

    fun getImageAbsolutePath(uri: Uri): File? {
        var cursor: Cursor? = null
        var path: String? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor =
                ContextGetterUtils.getApplication().contentResolver.query(uri, proj, null, null, null)
            // The path comes from the first row's data column, and an empty result leaves it null;
            // the Uri's own path is used only when the query returns no cursor.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex("_data"))
                }
            } else {
                path = uri.path
            }
        } finally {
            // The finally block releases the cursor even when reading the column throws, but that
            // exception still propagates.
            cursor?.close()
        }
        if (path == null) {
            return null
        }
        return try {
            File(path)
        } catch (e: Exception) {
            null
        }
    }
}
