/*
 * Builds WebView responses for intercepted resources by fetching them through Glide as files and
 * reading those files into memory. buildWebResource is the entry point. It calls
 * getByteArrayByUrl, which blocks until Glide finishes, logs where the file came from and reports
 * memory or disk cache hits with the file size. readFileBytes then loads the file, and the bytes
 * are wrapped in a 200 OK, cacheable WebResource. Every failure path ends in null rather than an
 * exception.
 */
package com.oppo.store.webview.manager.init

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.heytap.store.platform.tools.FileUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.util.WebViewReportUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

/**
 * Single shared instance, created lazily under synchronization on first access.
 */
class InterceptRequestManager private constructor() {
    companion object {
        @JvmStatic
        val instance: InterceptRequestManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InterceptRequestManager() }
    }

    /**
     * Reads the whole file into memory in 1 MB chunks; any exception is printed and yields null.
     */
    private fun readFileBytes(file: File): ByteArray? {
        return try {
            FileInputStream(file).use { fis ->
                val bos = ByteArrayOutputStream()
                val buffer = ByteArray(1024 * 1024)
                var len: Int
                while (fis.read(buffer).also { len = it } != -1) {
                    bos.write(buffer, 0, len)
                }
                bos.close()
                bos.toByteArray()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * DiskCacheStrategy.DATA keeps the original downloaded bytes on disk. The listener returns
     * false, so Glide still delivers the result normally after logging.
     */
    private fun getByteArrayByUrl(context: Context, url: String, request: CacheRequest): ByteArray? {
        val target = Glide.with(context)
            .asFile()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .load(url)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    LogUtils.e(ResourceWebViewClientHook.tag, "图片加载失败:${e?.message}")
                    return false
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // 按缓存来源记录日志并上报（1 内存，2 磁盘）
                    when (dataSource) {
                        DataSource.MEMORY_CACHE -> {
                            LogUtils.d(ResourceWebViewClientHook.tag,"图片缓存来自内存缓存：${url}")
                            WebViewReportUtil.reportImageLoad(request.getPageUrl()?:"",url,1, fileSizeMb(resource))
                        }
                        DataSource.RESOURCE_DISK_CACHE,DataSource.DATA_DISK_CACHE -> {
                            LogUtils.d(ResourceWebViewClientHook.tag,"图片缓存来自磁盘缓存：${url}")
                            WebViewReportUtil.reportImageLoad(request.getPageUrl()?:"",url,2, fileSizeMb(resource))
                        }
                        else -> {
                            // Any source other than memory or disk cache is only logged; no report
                            // is sent.
                            LogUtils.d(ResourceWebViewClientHook.tag,"图片缓存来自网络缓存：${url}")
                        }
                    }
                    return false
                }
            })

        // submit().get() blocks the calling thread until the load finishes. A failed load throws
        // here, and buildWebResource catches it.
        val file = target.submit().get()
        return readFileBytes(file)
    }

    /**
     * Converts bytes to megabytes, e.g. 524288 bytes gives 524288 / 1024 / 1024 = 0.5. A null or
     * missing file gives 0.0.
     */
    fun fileSizeMb(file: File?): Double {
        return if (file == null) 0.0 else (if (FileUtils.isFileExists(file)) {
            file.length().toDouble()
        } else {
            0.0
        }) / 1024.0 / 1024.0
    }

    /**
     * Returns null for a null or empty URL, for null or empty data, and for any exception.
     * Otherwise the fetched bytes are returned with status 200.
     */
    fun buildWebResource(context: Context, request: CacheRequest): WebResource? {
        val url = request.getUrl()
        if (url.isNullOrEmpty()) return null
        return try {
            val data = getByteArrayByUrl(context, url, request)
            if (data == null || data.isEmpty()) return null
            WebResource().also {
                it.setData(data)
                it.setStatusCode(200)
                it.setReasonPhrase("OK")
                it.setCacheable(true)
                // The wildcard origin header lets a page from any origin read this response.
                it.setHeaders(HashMap<String, String>().also { h ->
                    h["Access-Control-Allow-Origin"] = "*"
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
