/*
 * Answers WebView resource requests from downloaded offline packages instead of the network.
 * interceptRequest routes each request. The page URI held in requestUri loads the main package's
 * index.html, and while that package is open later requests are resolved against its prefixes or
 * its dependencies' prefixes. Requests tagged _offline_cache=global read from the global package,
 * and all others go to ResourceWebViewClientHook. Every package started is locked under
 * lockOwnerId through WebOfflinePackLock, so releaseLocks must be called when the page is done. A
 * null result leaves the load to WebView.
 */
package com.oppo.store.webview.delegate

import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.bean.PkgInfo
import com.oppo.store.webview.delegate.offline.WebDownloadManager
import com.oppo.store.web.delegate.offline.WebOfflineDataCenter
import com.oppo.store.webview.delegate.offline.WebOfflinePackLock
import com.oppo.store.webview.delegate.offline.WebRemoteInputStream
import com.oppo.store.webview.manager.init.ResourceWebViewClientHook
import com.oppo.store.webview.model.WebConfigCenter
import java.io.File
import java.io.FileInputStream
import java.util.LinkedHashMap

/**
 * 离线包拦截替换逻辑的代理类
 */
class OfflineWebDelegate {
    private val logTag = "offlinePackage"

    // 加锁、释放离线包锁时使用的标识
    val lockOwnerId = hashCode()

    /**
     * Set only after the main package starts in loadOfflinePackage. While true, every non-page
     * request is answered from packages and never reaches the global or hook branches.
     */
    var offlineInUse = false        // 是否正在使用离线包
    var currentPkg: PkgInfo? = null // 主离线包
    var requestUri: Uri? = null    // 拦截码源的Uri
    /**
     * Replaced on each lookup that misses the main prefixes; releaseLocks releases every package
     * in the latest list.
     */
    var dependencyPkgs: List<PkgInfo>? = null // 打开依赖的离线包
    var remoteAllowed = false       // 离线包加载失败时，是否允许远程加载
    /**
     * Once set, reportStartResult does nothing, so only the first start attempt of this delegate
     * is logged and reported, whichever package it was for.
     */
    var statReported = false        // 统计是否上报，防止上报多次
    /**
     * Holds the last global package id resolved; releaseLocks releases its lock under lockOwnerId.
     */
    private var globalPkgIdInUse: String? = null // 打开过的全局离线包

    // 离线资源的公共响应头
    private val responseHeaders: Map<String, String> = LinkedHashMap<String, String>().apply {
        // The max-age of 2592000 seconds is 30 days. These headers are copied into each offline
        // response and the map itself is never changed.
        put("access-control-allow-origin", "*")
        put("cache-control", "max-age=2592000")
        put("timing-allow-origin", "*")
        put("access-control-allow-methods", "GET")
    }

    /**
     * 请求的uri与主离线包页面的uri（host和path）是否一致
     *
     * @param uri 请求的uri
     * @return  是否一致
     */
    private fun matchesRequestUri(uri: Uri): Boolean {
        return try {
            requestUri?.let {
                // Only host and path are compared, so differing query strings still match; with no
                // requestUri set the result is false.
                it.host == uri.host && it.path == uri.path
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 尝试开始加载离线包
     * 离线包占用被锁
     * @param pkgInfo 要加载的离线包
     * @return 是否启动成功，后续需要释放锁
     */
    private fun tryStartPackage(pkgInfo: PkgInfo?): Boolean {
        // A missing id, version or folder fails without a report. A stale version, an incomplete
        // folder or a busy lock is reported as a failure. Only when every check passes is the lock
        // held, and the caller must release it.
        return try {
            pkgInfo?.let {
                val pkgId = it.pkgId ?: return false
                val version = it.version ?: return false
                val pkgFile = WebDownloadManager.getPkgFile(pkgId) ?: return false

                // 离线包版本不是最新的
                val newestVersion = WebConfigCenter.getPkgVersion(pkgId)
                // Any difference from WebConfigCenter's version, older or newer, rejects the
                // package.
                if (newestVersion != version) {
                    reportStartResult(it, false, "离线包启动失败，因为当前的离线包版本不是最新的")
                    return false
                }
                // 离线包文件夹是否完整
                if (!WebDownloadManager.isPackageComplete(pkgFile)) {
                    reportStartResult(it, false, "离线包启动失败，因为当前的离线包文件夹不完整")
                    return false
                }
                // 锁文件加锁
                if (!WebOfflinePackLock.tryOpen(lockOwnerId, pkgId)) {
                    reportStartResult(it, false, "离线包启动失败，因为当前的离线包正在进行解压等原子操作")
                    return false
                }
                // 均没有异常，启动成功
                reportStartResult(it, true, null)
                true
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 离线包的 index.html 加载
     * @param pkgDir 要加载的离线包
     *
     * @return 拦截的加载结果
     */
    private fun loadIndexPage(pkgDir: File): WebResourceResponse? {
        val indexFile = File(pkgDir, "index.html")
        // With no index.html the result is null and WebView loads the page remotely.
        if (!indexFile.exists()) {
            return null
        }
        val fileInputStream = FileInputStream(indexFile)
        val responseHeads = LinkedHashMap<String, String>()
        responseHeads.putAll(responseHeaders)
        // Content-Length is the file size on disk, e.g. a 4096-byte index.html sends "4096".
        responseHeads["Content-Length"] = indexFile.length().toString()
        val webResourceResponse = WebResourceResponse("text/html", "UTF-8", fileInputStream)
        webResourceResponse.responseHeaders = responseHeads
        return webResourceResponse
    }

    /**
     * 从离线包加载资源文件
     * @param pkgDir 要加载的离线包
     * @param fileRelativePath 所需资源文件的相对路径
     * @param uri 码源Uri
     *
     * @return 拦截的加载结果
     */
    private fun loadResourceFile(
        pkgDir: File,
        fileRelativePath: String?,
        uri: Uri
    ): WebResourceResponse? {
        if (fileRelativePath == null) return null
        val file = File(pkgDir, fileRelativePath)
        if (!file.exists()) {
            return null
        }
        val fileInputStream = FileInputStream(file)
        // The MIME type comes from the request URL, not the file path. An extension unknown both
        // to getMimeType's list and to MimeTypeMap gives null, so the resource loads remotely.
        val mimeType = getMimeType(uri.toString()) ?: return null
        val responseHeads = LinkedHashMap<String, String>()
        responseHeads.putAll(responseHeaders)
        responseHeads["Content-Length"] = file.length().toString()
        // Encoding is null, unlike the index page which is always UTF-8 text/html.
        val webResourceResponse = WebResourceResponse(mimeType, null, fileInputStream)
        webResourceResponse.responseHeaders = responseHeads
        return webResourceResponse
    }

    /**
     * 加载全局离线资源文件
     *
     * @param url 请求码源
     * @param request 请求头
     * @return 拦截的加载结果
     */
    private fun loadGlobalOfflineResource(
        url: Uri,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        var response: WebResourceResponse? = null
        if (request == null) {
            // 没有请求头
            LogUtils.print("$logTag 全局离线资源请求头为空，不加载")
            return null
        }
        // While this reports true nothing is served and null is returned.
        val inUnzipCode = WebOfflinePackLock.isGlobalUnzipEnabled()
        if (inUnzipCode) {
            LogUtils.print("$logTag 全局离线资源正在解压，无法加载")
        }// 允许全局加载
        else {
            val globalPkgId = WebOfflinePackLock.getGlobalPkgId()
            // An unknown global id yields null. Otherwise the id is stored for releaseLocks, and
            // the resource is resolved by the global package's own prefixes and dependencies.
            WebOfflineDataCenter.getPkgInfoById(globalPkgId)?.let {
                globalPkgIdInUse = it.pkgId
                response = loadResourceFromPackage(url, it)
                LogUtils.print("$logTag $url 的离线结果为 $response")
            }
        }
        return response
    }

    /**
     * 根据请求获取 对应的离线索引包，并加载主离线包的index.html
     * 离线包加载启动时，锁文件占用
     * @param uri 码源uri
     *
     * @return 离线包index.html的加载结果
     */
    private fun loadOfflinePackage(uri: Uri): WebResourceResponse? {
        return try {
            val offlinePath = uri.path ?: return null
            val offlineInfo = WebOfflineDataCenter.getPkgInfoByPath(offlinePath) ?: return null
            // Assigned before the id and folder checks, so releaseLocks calls
            // WebConfigCenter.release whenever a package matched the path, even if it never
            // started.
            currentPkg = offlineInfo
            val pkgId = offlineInfo.pkgId ?: return null
            val pkgFile = WebDownloadManager.getPkgFile(pkgId) ?: return null
            if (tryStartPackage(currentPkg)) {
                offlineInUse = true
                // The lock stays held after returning; releaseLocks frees it.
                return loadIndexPage(pkgFile)
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            // If an exception follows a successful start, such as opening index.html failing, the
            // main lock is released. State is reset so later requests are not routed to the
            // package.
            if (offlineInUse) {
                currentPkg?.pkgId?.let {
                    WebOfflinePackLock.release(lockOwnerId, it)
                }
                offlineInUse = false
                currentPkg = null
            }
            null
        }
    }

    /**
     * 根据资源的URL路径，获取对应的mimeType
     * @param url 资源路径
     * @return 对应的mimeType
     */
    private fun getMimeType(url: String): String? {
        var metatype: String? = null
        val fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url)
        if (fileExtensionFromUrl != null) {
            // The listed extensions get fixed types before MimeTypeMap is asked, e.g. a URL ending
            // in app.js maps to application/javascript.
            when (fileExtensionFromUrl) {
                "js" -> return "application/javascript"
                "svg" -> return "image/svg+xml"
                "ttf" -> return "application/x-font-ttf"
                "woff" -> return "application/font-woff"
                "woff2" -> return "application/font-woff2"
                "eot" -> return "application/vnd.ms-fontobject"
            }
            metatype = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExtensionFromUrl)
        }
        return metatype
    }

    /**
     * 从离线包加载资源
     * 第一阶段，只有主离线包的文件夹锁被占用
     * 第二阶段，主离线包+（一个或者多个）依赖离线包的所有锁被占用
     * @param url 资源路径
     * @param pkgInfo 离线包
     * @return 离线包加载资源结果
     */
    private fun loadResourceFromPackage(url: Uri, pkgInfo: PkgInfo?): WebResourceResponse? {
        return try {
            val urlPath = url.path ?: return null
            var finalInfo: PkgInfo? = pkgInfo

            // 根据前缀，确定从哪个离线包加载
            // 可能从主离线包、或者依赖离线包加载
            // 1. 判断是否从主离线包加载
            // 2. 判断是否从各个依赖离线包加载
            var resFilePath = stripMatchingPrefix(urlPath, pkgInfo?.prefix)

            // Main package prefixes are tried first, and only on a miss are dependencies looked
            // up. The first dependency whose prefix matches wins, e.g. path /dep/a.js with prefix
            // /dep/ gives a.js from that dependency.
            if (resFilePath == null) {
                // 不是从主离线包加载，尝试依赖离线包加载
                val dependencies = WebOfflineDataCenter.getPkgInfoList(pkgInfo?.dependencies)
                // Stored so releaseLocks can release every dependency's lock, not only the one
                // that matched.
                dependencyPkgs = dependencies
                var dependencyPkg: PkgInfo? = null
                dependencies?.forEach {
                    // forEach cannot break, so this check keeps the first match and skips the
                    // rest.
                    if (dependencyPkg == null) {
                        resFilePath = stripMatchingPrefix(urlPath, it.prefix)
                        if (resFilePath != null) {
                            dependencyPkg = it
                        }
                    }
                }
                finalInfo = dependencyPkg
            }

            val info = finalInfo
            val relativePath = resFilePath
            if (info != null && relativePath != null) {
                val pkgDir = WebDownloadManager.getPkgFile(info.pkgId ?: "") ?: return null
                // The chosen package, main or dependency, goes through tryStartPackage again for
                // every resource served.
                if (tryStartPackage(info)) {
                    return loadResourceFile(pkgDir, relativePath, url)
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 根据离线包的前缀，判断是否从离线包加载资源
     * @param urlPath 资源路径
     * @param prefixProtocol 离线包的前缀
     * @return 离线包前缀匹配到的，裁剪后的资源请求路径
     */
    private fun stripMatchingPrefix(urlPath: String, prefixProtocol: List<String>?): String? {
        // Prefixes are tried in list order; null means none matched and the caller falls through
        // to dependencies or gives up.
        prefixProtocol?.forEach { prefix ->
            if (urlPath.startsWith(prefix)) {
                return urlPath.replace(prefix, "")
            }
        }
        return null
    }

    /**
     * 上报离线包是否启动成功，只上报一次
     *
     * @param pkgInfo 离线包
     * @param isWork 是否使用离线包加载成功
     * @param reason 如果离线包加载失败，为什么失败
     */
    private fun reportStartResult(pkgInfo: PkgInfo, isWork: Boolean, reason: String?) {
        if (statReported) {
            return
        }
        statReported = true
        if (isWork) {
            LogUtils.info(logTag, "$pkgInfo 启动离线包成功")
        } else {
            LogUtils.info(logTag, "$pkgInfo $reason")
        }

        val bean = SensorsBean()
        // The reported path is always the page's requestUri, even when a dependency or global
        // package was being started.
        bean.setValue("path", requestUri?.path ?: "")
        bean.setValue("isWork", isWork)
        reason?.let {
            bean.setValue("msg", it)
        }
        StatisticsUtil.sensorsStatistics("offlinepkg", bean)
    }

    /**
     * 释放WebView的拦截引起的锁
     */
    fun releaseLocks() {
        // Runs whenever a main package matched a path, whether or not its lock was taken.
        if (currentPkg != null) {
            WebConfigCenter.release()
        }

        // 加载了离线包资源，需要主动释放离线包锁文件
        if (offlineInUse) {
            // 主离线包释放
            currentPkg?.pkgId?.let {
                WebOfflinePackLock.release(lockOwnerId, it)
            }
        }
        // 依赖离线包释放（非离线页面的全局资源请求也会打开依赖包）
        dependencyPkgs?.forEach {
            // Covers dependencies found for both the main package and the global package.
            it.pkgId?.let { pkgId ->
                WebOfflinePackLock
                    .release(lockOwnerId, pkgId)
            }
        }
        globalPkgIdInUse?.let { WebOfflinePackLock.release(lockOwnerId, it) }
    }

    /**
     * 拦截WebView的资源
     *
     * @param view WebView
     * @param request 请求
     * @return 拦截的资源请求返回结果
     */
    fun interceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return try {
            if (null == view) {
                return null
            }
            val url = request?.url ?: return null

            // Branch order matters. The page URI is checked first, then an open main package
            // claims every other request, so the global-cache query and the hook only see requests
            // when no main package is open.
            when {
                // 1. 请求路径与主离线包页面匹配
                matchesRequestUri(url) -> {       // 加载index.html
                    loadOfflinePackage(url)?.also {
                        LogUtils.info(logTag, "$url get response is 离线包加载 : $currentPkg")
                    } ?: run {
                        // 加载失败返回null，WebView 会通过 URL 加载资源，不被拦截
                        LogUtils.info(logTag, "$url get response is remote加载")
                        null
                    }
                }

                // 2. 主离线包锁文件占用(开启)。故需要先查询主离线包，再查询其他离线包，异常或空，直接返回
                offlineInUse -> {
                    // 请求的资源，在配置的离线包内容中
                    val offlineLoad = loadResourceFromPackage(url, currentPkg)
                    return when {
                        // 设置的允许远程加载，并且离线包加载失败
                        remoteAllowed && (offlineLoad == null) -> {
                            // 只有指定域名的资源文件，允许从线上加载
                            val isDsfs = url.host == "static.example"
                            if (!isDsfs) {
                                return offlineLoad
                            }
                            // If no response can be built from the remote stream, null is returned
                            // and WebView loads the resource.
                            val remoteStream = WebRemoteInputStream(url)
                            remoteStream.createWebResourceResponse(request.requestHeaders)
                                ?: offlineLoad
                        }

                        else -> offlineLoad
                    }
                }

                // 3. 处理请求的码源Url是否有 "_offline_cache=global" 字段，请求全局离线包中的内容
                url.getQueryParameter("_offline_cache") == "global" -> {  //含有加载全局离线包参数时
                    loadGlobalOfflineResource(url, request)
                }

                // 4. 其余请求交给 ResourceWebViewClientHook 处理
                else -> {
                    // A new hook instance is created for each request.
                    ResourceWebViewClientHook().shouldInterceptRequest(view, request)
                }
            }
        } catch (e: Throwable) {
            // Any Throwable, errors included, becomes null so WebView loads the resource itself.
            return null
        }
    }
}
