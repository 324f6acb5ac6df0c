/*
 * Wraps the Luban library to compress images using the application context: synchronously for one
 * file or a list, or asynchronously with callbacks. All three entry points build through
 * createBuilder and set a target directory only when cachePath is non-empty. They then call either
 * get() or launch().
 */
package com.heytap.store.business.comment.utils

import com.heytap.store.apm.util.reportException
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import java.io.File
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object LubanUtils {

    /**
     * 使用luban压缩
     *
     * @param file         需要压缩的文件
     * @param ignoreSize   小于多大不压缩
     * @param cachePath    压缩后的目录，可为空
     */
    fun compressFile(file: File?, ignoreSize: Int = 100, cachePath: String? = null): File? {
        // get() compresses on the calling thread and returns a list, of which only the first file
        // is returned. An empty list, a null builder or any Exception gives null, and exceptions
        // are reported and logged.
        return try {
            createBuilder(file, null, ignoreSize)?.run {
                if (!cachePath.isNullOrEmpty()) setTargetDir(cachePath) else this
            }?.get()?.let {
                if (it.size > 0) it[0] else null
            }
        } catch (e: Exception) {
            reportException(e)
            LogUtils.log("Luban compress fail")
            null
        }
    }

    /**
     * 使用luban压缩
     *
     * @param fileList     需要压缩的文件列表
     * @param ignoreSize   小于多大不压缩
     * @param cachePath    压缩后的目录，可为空
     */
    fun compressList(fileList: List<File>, ignoreSize: Int = 100, cachePath: String? = null): List<File>? {
        // Unlike compressFile, this catches any Throwable and only logs it, without reporting it.
        return try {
            createBuilder(null, fileList, ignoreSize)
                ?.run { if (!cachePath.isNullOrEmpty()) setTargetDir(cachePath) else this }
                ?.get()
        } catch (e: Throwable) {
            LogUtils.log("Luban compress fail")
            null
        }
    }

    /**
     * 使用luban压缩
     *
     * @param file         需要压缩的文件
     * @param ignoreSize   小于多大不压缩
     * @param cachePath    压缩后的目录，可为空
     * @param onStart      压缩开始
     * @param onSuccess    压缩成功
     * @param onError      压缩失败
     */
    fun compressListByAsync(
        file: File,
        ignoreSize: Int,
        cachePath: String? = null,
        onStart: () -> Unit = {},
        onSuccess: (File?) -> Unit = {},
        onError: (Throwable?) -> Unit = { LogUtils.log("compressListByAsync failed e =$it")}
    ) {
        // Only this path passes isNotGif to Luban's filter and registers a listener. Results
        // arrive through the callbacks after launch() instead of as a return value.
        createBuilder(file, null, ignoreSize)
            ?.run { if (!cachePath.isNullOrEmpty()) setTargetDir(cachePath) else this }
            ?.filter { isNotGif(it) }
            ?.setCompressListener(object : OnCompressListener {
                override fun onStart() { onStart.invoke() }

                override fun onSuccess(file: File?) { onSuccess.invoke(file) }

                override fun onError(e: Throwable?) { onError.invoke(e) }
            })
            ?.launch()
    }

    private fun isNotGif(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        } else {
            // Lower-casing with Locale.ROOT makes the check independent of the device locale, so
            // "A.GIF" returns false. Null or empty paths also return false.
            val lowerCasePath = path.lowercase(Locale.ROOT)
            return !lowerCasePath.endsWith(".gif")
        }
    }

    private fun createBuilder(file: File?, fileList: List<File>?, ignoreSize: Int): Luban.Builder? {
        return Luban.with(ContextGetterUtils.application).run {
            // A single file takes precedence over the list. When both are null, the builder is
            // null and every caller above returns null or does nothing.
            if (file != null) {
                load(file).ignoreBy(ignoreSize)
            } else if (fileList != null) {
                load(fileList).ignoreBy(ignoreSize)
            } else {
                null
            }
        }
    }
}
