/*
 * Downloads a URL into a file by passing a request to the inherited request call and turning each
 * outcome into exactly one callback. If the request call throws, the exception is reported as
 * 1004. A transport failure or a status outside 200..299 goes through reportFailure and is
 * reported as 1005. A 2xx body is streamed to disk by saveToFile, which hands back the File on
 * success, or deletes it and reports 1006.
 */
package com.braratra.offlinepkg.service.download.impl

import com.braratra.offlinepkg.repository.core.BaseHttpRepository
import com.braratra.offlinepkg.service.ServerContainer
import com.braratra.offlinepkg.service.download.IDownloadCallback
import com.braratra.offlinepkg.service.download.IDownloader
import com.braratra.offlinepkg.service.http.IHttpCallback
import com.braratra.offlinepkg.service.http.IHttpRequest
import com.braratra.offlinepkg.service.http.IHttpResponse
import com.braratra.offlinepkg.utils.FileUtils
import java.io.File
import java.io.IOException

internal class DefaultDownloader : BaseHttpRepository(), IDownloader {

    companion object {
        const val REPOSITORY_TAG = "OfflinePkgDownloadRepository"
    }

    private val logTag = "DefaultDownloader"

    /**
     * Reports code 1005, and a null response means the request itself failed. If reading the body
     * throws IOException, the failure is logged and 1005 is still reported with that exception.
     */
    private fun reportFailure(response: IHttpResponse?, callback: IDownloadCallback) {
        try {
            val msg = response?.let {
                "code:${it.statusCode()}, msg:${it.bodyString()}"
            } ?: "response == null"
            ServerContainer.getLogger().e(logTag, msg)
            callback.onDownloadFail(1005, msg, null)
        } catch (e: IOException) {
            ServerContainer.getLogger().e(logTag, "download failed!", e)
            callback.onDownloadFail(1005, "download failed!", e)
        }
    }

    /**
     * On success the callback receives the same File built from path. On a failed write the file
     * is deleted before 1006 is reported.
     */
    private fun saveToFile(response: IHttpResponse, path: String, callback: IDownloadCallback) {
        val file = File(path)
        if (writeResponseToDisk(response, file)) {
            callback.onDownloadSuccess(file)
        } else {
            FileUtils.delete(file)
            callback.onDownloadFail(1006, "save file failed", null)
        }

    }

    /**
     * Returns false without touching the file when the body cannot be opened, since HttpResponse
     * throws when there is no body. Otherwise the result is whatever FileUtils.writeStream
     * returns, and use closes the body stream whether writing succeeds or throws.
     */
    private fun writeResponseToDisk(response: IHttpResponse, file: File): Boolean {
        val inputStream = try {
            response.bodyStream()
        } catch (e: IOException) {
            ServerContainer.getLogger().e(logTag, "writeResponseBodyToDisk failed!", e)
            return false
        }

        return try {
            inputStream.use {
                // A failed createNewFile is only logged; writing still goes ahead and decides the
                // result.
                if (!file.exists() && !file.createNewFile()) {
                    ServerContainer.getLogger().e(logTag, "writeResponseBodyToDisk, create file failed")
                }
                FileUtils.writeStream(file, inputStream)
            }
        } catch (e: IOException) {
            ServerContainer.getLogger().e(logTag, "writeResponseBodyToDisk failed!", e)
            false
        }
    }

    /**
     * Example: a 404 reply fails isSuccessful and reaches reportFailure, so 1005 is reported with
     * the message "code:404, msg:" followed by the body text.
     */
    override fun download(url: String, targetPath: String, callback: IDownloadCallback) {
        try {
            request(url, null, object : IHttpCallback {
                override fun onFailure(request: IHttpRequest, e: IOException) {
                    // The IOException is not passed on, so this path reports the "response ==
                    // null" message with a null exception.
                    reportFailure(null, callback)
                }

                @Throws(IOException::class)
                override fun onResponse(request: IHttpRequest, response: IHttpResponse) {
                    if (response.isSuccessful) {
                        saveToFile(response, targetPath, callback)
                    } else {
                        reportFailure(response, callback)
                    }
                }
            })
        } catch (e: Exception) {
            // Any exception that escapes the request call itself is reported here as 1004, with
            // the exception attached.
            callback.onDownloadFail(1004, "download file failed", e)
        }
    }
}
