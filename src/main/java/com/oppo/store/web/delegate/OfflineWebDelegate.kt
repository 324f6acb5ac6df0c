/*
 * Serves WebView requests from offline packages stored on disk, and returns null in every other
 * case so the WebView loads the request from the network. shouldInterceptRequest sends each
 * request down one of three routes. A request whose host and path match receiveUri gets the
 * package's index.html; this stores pkgInfo and turns on isOfflineWeb. After that, other requests
 * are matched against the prefixes of that package or its dependencies. Requests tagged with the
 * global query parameter use the global package. Every response first passes chekWebOfflinePack,
 * and onDestroy later calls closeOfflineWeb with this instance's hashCode for each package it
 * tracked.
 */
package com.oppo.store.web.delegate

import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.bean.PkgInfo
import com.oppo.store.model.WebConfigCenter
import com.oppo.store.web.delegate.offline.WebDownloadManager
import com.oppo.store.web.delegate.offline.WebOfflineDataCenter
import com.oppo.store.web.delegate.offline.WebOfflinePackLock
import com.oppo.store.web.delegate.offline.WebRemoteInputStream
import java.io.File
import java.io.FileInputStream

class OfflineWebDelegate {

    /**
     * Taken once, when the object is built, and passed as the same key to both canOpenOfflineWeb
     * and closeOfflineWeb.
     */
    val hashCode: Int = hashCode()

    /**
     * Becomes true only after getHtmlResponse passes its checks; while it is true,
     * shouldInterceptRequest sends every non-page request to the package lookup.
     */
    var isOfflineWeb: Boolean = false
    /**
     * Not assigned in this class; it is read only for the remote fallback in
     * shouldInterceptRequest.
     */
    var offlineProxyOpen: Boolean = false
    /**
     * Must be set before requests arrive; while it is null, checkIsH5Url is false and no page is
     * served offline.
     */
    var receiveUri: Uri? = null
    var pkgInfo: PkgInfo? = null
    var pkgDependList: List<PkgInfo>? = null
    /**
     * Limits statistics to the first outcome for each delegate; later successes or failures are
     * only logged if they come before it.
     */
    var hasReport: Boolean = false
    private val TAG = "offlinePackage"
    private var globalOpenPkgId: String? = null
    /**
     * CORS headers plus a cache lifetime of 2592000 seconds, which is 30 days (2592000 / 86400).
     */
    private val header = mapOf(
            "access-control-allow-origin" to "*",
            "cache-control" to "max-age=2592000",
            "timing-allow-origin" to "*",
            "access-control-allow-methods" to "GET"
    )

    private fun sensorsStatistics(pkgInfo: PkgInfo?, isWork: Boolean, nonWorkReason: String?) {
        if (hasReport) {
            return
        }
        hasReport = true
        if (isWork) {
            LogUtils.instance.logWithTag(TAG, "$pkgInfo 启动离线包成功")
        } else {
            LogUtils.instance.logWithTag(TAG, "$pkgInfo $nonWorkReason")
        }
        val bean = SensorsBean()
        // A null receiveUri is reported as an empty path.
        val path = receiveUri?.path ?: ""
        bean.setValue("path", path)
        bean.setValue("isWork", isWork)
        if (nonWorkReason != null) {
            bean.setValue("msg", nonWorkReason)
        }
        StatisticsUtil.sensorsStatistics("offlinepkg", bean)
    }

    /**
     * 离线包检查
     * 1、检查对应的离线包是否存在
     * 2、检查当前离线包是否是最新的
     */
    private fun chekWebOfflinePack(pkgInfo: PkgInfo?): Boolean {
        // Checks run in a fixed order: version, then folder completeness, then the lock. Only the
        // first failure is reported. A missing id, version or folder, or any exception, returns
        // false with no report.
        try {
            val pkgId = pkgInfo?.pkgId ?: return false
            val version = pkgInfo.version ?: return false
            val offlinePkgDir = WebDownloadManager.getOfflineWebPackFile(pkgId) ?: return false
            val currVersion = WebConfigCenter.getAvailableVersion(pkgId)
            if (currVersion != version) {
                val tmpStr = "离线包启动失败，因为当前的离线包版本不是最新的"
                sensorsStatistics(pkgInfo, false, tmpStr)
                return false
            }
            if (!WebDownloadManager.offlinePacValid(offlinePkgDir)) {
                val tmpStr = "离线包启动失败，因为当前的离线包文件夹不完整"
                sensorsStatistics(pkgInfo, false, tmpStr)
                return false
            }
            if (!WebOfflinePackLock.canOpenOfflineWeb(hashCode, pkgId)) {
                val tmpStr = "离线包启动失败，因为当前的离线包正在进行解压等原子操作"
                sensorsStatistics(pkgInfo, false, tmpStr)
                return false
            }
            sensorsStatistics(pkgInfo, true, null)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 检查H5地址
     * host path 都相同
     */
    private fun checkIsH5Url(uri: Uri): Boolean {
        try {
            val targetUri = receiveUri
            if (targetUri != null && targetUri.host == uri.host && targetUri.path == uri.path) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 根据url后缀返回适应的mimeType
     */
    private fun getMimeType(url: String): String? {
        // If this returns null or the type is unknown, createResResponse returns null and the
        // request falls through to the network.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url) ?: return null
        return when (fileExtension) {
            "svg" -> "image/svg+xml"
            "woff" -> "application/font-woff"
            "woff2" -> "application/font-woff2"
            "ttf" -> "application/x-font-ttf"
            "eot" -> "application/vnd.ms-fontobject"
            "js" -> "application/javascript"
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        }
    }

    /**
     * 创建资源文件的WebResourceResponse
     */
    private fun createResResponse(offlinePkgFile: File, resourcePath: String?, uri: Uri): WebResourceResponse? {
        if (resourcePath == null) {
            return null
        }
        // Both paths are canonical, so "../" segments are resolved before the prefix test. Adding
        // the separator stops a sibling folder such as "/pkg2" from passing as "/pkg".
        val baseDir = offlinePkgFile.canonicalFile
        val targetFile = File(baseDir, resourcePath).canonicalFile
        if (!targetFile.path.startsWith(baseDir.path + File.separator)) {
            return null
        }
        if (!targetFile.exists()) {
            return null
        }
        val mimeType = getMimeType(uri.toString()) ?: return null
        // The open stream belongs to the WebResourceResponse; the WebView reads it.
        val stream = FileInputStream(targetFile)
        val mutHeaderMap = mutableMapOf<String, String>()
        mutHeaderMap.putAll(header)
        mutHeaderMap["Content-Length"] = targetFile.length().toString()
        val response = WebResourceResponse(mimeType, null, stream)
        response.responseHeaders = mutHeaderMap
        return response
    }

    /**
     * 提取相对路径
     */
    private fun getRelativePath(urlPath: String, prefixList: List<String>?): String? {
        // The first prefix in list order wins. For example, "/app/js/a.js" with the prefix "/app/"
        // returns "js/a.js".
        prefixList?.forEach {
            if (urlPath.startsWith(it)) {
                return urlPath.substring(it.length)
            }
        }
        return null
    }

    /**
     * 获取资源文件的WebResourceResponse
     */
    private fun getResourceResponse(uri: Uri, pkgInfo: PkgInfo?): WebResourceResponse? {
        try {
            var uriPath = uri.path ?: return null
            var targetPkgInfo: PkgInfo? = pkgInfo
            var resourcePath: String? = getRelativePath(uriPath, targetPkgInfo?.prefix)
            if (resourcePath == null) {
                // Kept in a field so onDestroy can close these dependencies. Each miss on the main
                // prefix replaces the stored list.
                pkgDependList = WebOfflineDataCenter.getPkgInfoByDepends(targetPkgInfo?.dependencies)
                // 在依赖包中查找第一个匹配前缀的离线包
                targetPkgInfo = null
                // Once targetPkgInfo is set, later dependencies are skipped, so resourcePath stays
                // tied to the first match.
                pkgDependList?.forEach {
                    if (targetPkgInfo == null) {
                        resourcePath = getRelativePath(uriPath, it.prefix)
                        if (resourcePath != null) {
                            targetPkgInfo = it
                        }
                    }
                }
            }
            if (targetPkgInfo != null && resourcePath != null) {
                val fileParentDir = WebDownloadManager.getOfflineWebPackFile(targetPkgInfo?.pkgId ?: "")
                        ?: return null
                // The check runs again for every resource, so a package that is stale or locked
                // falls back to the network.
                if (chekWebOfflinePack(targetPkgInfo)) {
                    return createResResponse(fileParentDir, resourcePath, uri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 创建html的WebResourceResponse
     */
    private fun createHtmlResponse(offlinePkgFile: File): WebResourceResponse? {
        // Always index.html from the package root, whatever path the page URL has.
        val targetFile = File(offlinePkgFile, "index.html")
        if (!targetFile.exists()) {
            return null
        }
        val stream = FileInputStream(targetFile)
        val mutHeaderMap = mutableMapOf<String, String>()
        mutHeaderMap.putAll(header)
        mutHeaderMap["Content-Length"] = targetFile.length().toString()
        val response = WebResourceResponse("text/html", "UTF-8", stream)
        response.responseHeaders = mutHeaderMap
        return response
    }

    /**
     * 如果地址替换成离线地址
     */
    private fun getHtmlResponse(uri: Uri): WebResourceResponse? {
        try {
            val path = uri.path ?: return null
            // If the lookup returns null, the elvis expression returns before the assignment, so
            // pkgInfo keeps its earlier value.
            pkgInfo = WebOfflineDataCenter.getPkgInfoByEnablePath(path) ?: return null
            val pkgId = pkgInfo?.pkgId ?: return null
            val offlinePkgFile = WebDownloadManager.getOfflineWebPackFile(pkgId)
                    ?: return null
            if (chekWebOfflinePack(pkgInfo)) {
                // Set before the file is opened, so the catch below can undo it if FileInputStream
                // throws.
                isOfflineWeb = true
                return createHtmlResponse(offlinePkgFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Releases the lock and clears the state, so later requests stop using this package.
            if (isOfflineWeb) {
                pkgInfo?.pkgId?.let { WebOfflinePackLock.closeOfflineWeb(hashCode, it) }
                isOfflineWeb = false
                pkgInfo = null
            }
        }
        return null
    }

    /**
     * A request whose query contains _offline_cache=global is resolved against the global package,
     * even when the page is not offline.
     */
    private val GLOBAL_RES_WEB_PACK_PARAM = "_offline_cache"
    private val GLOBAL_RES_WEB_PACK_PARAM_VALUE = "global"
    private val GLOBAL_RES_WEB_PACK_HOST = "cdn.store.example"
    private fun geGlobalResourceResponse(url: Uri, request: WebResourceRequest?): WebResourceResponse? {
        if (request == null) {
            LogUtils.instance.log("$TAG 全局离线资源请求头为空，不加载")
            return null
        }
        //如果全局离线资源正在解压
        if (WebOfflinePackLock.webGlobalUnzip) {
            LogUtils.instance.log("$TAG 全局离线资源正在解压，无法加载")
            return null
        }
        //尝试加载全局资源
        val pkgInfo = WebOfflineDataCenter.getPkgInfoByPkgId(WebOfflinePackLock.globalPkgId) ?: return null
        // Recorded before the lookup so onDestroy closes it even when no file matches.
        globalOpenPkgId = pkgInfo.pkgId
        val result = getResourceResponse(url, pkgInfo)
        LogUtils.instance.log("$TAG $url 的离线结果为 $result")
        return result
    }

    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        try {
            view ?: return null
            val url = request?.url ?: return null
            // Branch order matters: the page URL comes first, then any request while the page is
            // offline, then global-tagged requests.
            return when {
                checkIsH5Url(url) -> {
                    val respnose = getHtmlResponse(url)
                    LogUtils.instance.logWithTag(TAG, "$url get response is ${if (respnose == null) "remote加载" else "离线包加载 : $pkgInfo"}")
                    return respnose
                }
                isOfflineWeb -> {
                    val origResponse = getResourceResponse(url, pkgInfo)
                    // This fetches through WebRemoteInputStream only when the proxy is on, no
                    // local file matched, and the host equals GLOBAL_RES_WEB_PACK_HOST. If it
                    // produces no response, the result is still null.
                    if (offlineProxyOpen && origResponse == null && url.host == GLOBAL_RES_WEB_PACK_HOST) {
                        return WebRemoteInputStream(url).createdWebResourceResponse(request?.requestHeaders) ?: origResponse
                    }
                    return origResponse
                }
                url.getQueryParameter(GLOBAL_RES_WEB_PACK_PARAM) == GLOBAL_RES_WEB_PACK_PARAM_VALUE -> {
                    return geGlobalResourceResponse(url, request)
                }
                else -> return null
            }
        } catch (e: Throwable) {
        }
        return null
    }

    fun onDestroy() {
        if (pkgInfo != null) {
            // This runs only when a page lookup found a package.
            WebConfigCenter.getOfflineWebConfig()
        }
        if (isOfflineWeb) {
            pkgInfo?.pkgId?.let { WebOfflinePackLock.closeOfflineWeb(hashCode, it) }
        }
        // A global-package request on a non-offline page may open its dependencies too.
        pkgDependList?.forEach { it.pkgId?.let { WebOfflinePackLock.closeOfflineWeb(hashCode, it) } }
        // Every id that was passed to canOpenOfflineWeb on the paths above is closed here with the
        // same hashCode key.
        globalOpenPkgId?.let { WebOfflinePackLock.closeOfflineWeb(hashCode, it) }
    }
}
