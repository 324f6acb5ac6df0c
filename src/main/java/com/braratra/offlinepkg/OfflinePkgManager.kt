/*
 * Holds a single app-wide offline package state and entry point. initialize stores the config,
 * installs any supplied services into ServerContainer and creates the resource interceptor.
 * release adds a local cache and builds a config URL from the param provider. It then fetches the
 * package list on Dispatchers.IO and starts one download per entry that carries a DownloadParam,
 * reporting install start and result through OfflinePkgReportUtil. interceptRequest gives WebView
 * URLs to the interceptor under appId. initialize must run first, because it sets the lateinit
 * fields the other methods read.
 */
package com.braratra.offlinepkg

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.widget.Toast
import androidx.annotation.WorkerThread
import com.braratra.offlinepkg.api.IOfflinePkgManager
import com.braratra.offlinepkg.api.IParamProvider
import com.braratra.offlinepkg.core.OfflinePkgDownloader
import com.braratra.offlinepkg.core.OfflinePkgResInterceptor
import com.braratra.offlinepkg.core.callback.IOfflinePkgDownloadCallback
import com.braratra.offlinepkg.entity.DownloadBean
import com.braratra.offlinepkg.entity.DownloadParam
import com.braratra.offlinepkg.monitor.OfflinePkgReportUtil
import com.braratra.offlinepkg.repository.OfflinePkgRepository
import com.braratra.offlinepkg.service.ServerContainer
import com.braratra.offlinepkg.service.download.IDownloader
import com.braratra.offlinepkg.service.http.IHttpEngine
import com.braratra.offlinepkg.service.http.IHttpInterceptor
import com.braratra.offlinepkg.service.log.ILogger
import com.braratra.offlinepkg.service.report.IReporter
import com.braratra.offlinepkg.utils.ContextUtils
import com.braratra.offlinepkg.utils.NetworkUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

object OfflinePkgManager : IOfflinePkgManager {
    /**
     * Taken from the param provider during initialize and used as the key for the downloader, the
     * interceptor and repository calls.
     */
    private lateinit var appId: String
    private const val TAG = "OfflinePkgManager"
    private lateinit var baseUrl: String
    private lateinit var paramProvider: IParamProvider
    private lateinit var repository: OfflinePkgRepository
    /**
     * Public and mutable, and read when a callback fires, so a later change still controls whether
     * the success and delete Toasts appear.
     */
    var isDebug = false
    /**
     * Makes initialize run once; nothing shown sets it back to false.
     */
    private var initialized = false
    /**
     * When false, interceptRequest returns null and release returns at once; it is false until
     * initialize copies it from Config.
     */
    var isEnabled = false

    /**
     * Null until initialize creates it, so interceptRequest before that point returns null.
     */
    private var resInterceptor: OfflinePkgResInterceptor? = null

    /**
     * Called from the repository callback started in release; a null param is logged and skipped.
     * Otherwise it wires a callback that logs and reports the outcome, then starts
     * OfflinePkgDownloader and reports the start.
     */
    @WorkerThread
    private fun downloadOfflinePkg(downloadParam: DownloadParam?) {
        if (downloadParam == null) {
            ServerContainer.getLogger().e(
                TAG,
                "downloadOfflinePkg, but downloadParam == null !"
            )
            return
        }
        val downloadCallback: IOfflinePkgDownloadCallback = object : IOfflinePkgDownloadCallback {
            override fun onError(errorCode: Int, errorMsg: String, e: Exception?) {
                // The report gets errorMsg with the exception message appended directly, with no
                // separator, while the log shows errorMsg alone. For example, "timeout" plus
                // "read" is reported as "timeoutread".
                var resultMsg = errorMsg
                if (e != null) {
                    resultMsg += e.message
                }
                ServerContainer.getLogger().e(
                    TAG, "pkg download and install failed! errorCode: " + errorCode
                            + ", errorMsg:" + errorMsg + ", downloadParam:" + downloadParam
                )
                OfflinePkgReportUtil.reportInstallResult(
                    downloadParam.pkgId, downloadParam.isPatch, downloadParam.version,
                    errorCode, resultMsg
                )
            }

            override fun onSuccess(downloadFile: File) {
                val logger = ServerContainer.getLogger()
                logger.i(
                    TAG, "pkg download and install success! " +
                            "mAppId: " + appId + ", downloadParam:" + downloadParam
                )
                // Posting to the main looper makes the Toast get created on the main thread,
                // whichever thread calls onSuccess.
                if (isDebug) {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            ContextUtils.getContext(),
                            "success! " +
                                    "pkgId:" + downloadParam.pkgId +
                                    ", version:" + downloadParam.version,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
                // Success is reported as code 0 with a fixed message, while failures pass on the
                // downloader's own errorCode.
                OfflinePkgReportUtil.reportInstallResult(
                    downloadParam.pkgId, downloadParam.isPatch, downloadParam.version,
                    0, "download_success"
                )
            }
        }

        val downloader = OfflinePkgDownloader(appId, downloadParam, downloadCallback)
        downloader.startDownload()

        // start to download
        OfflinePkgReportUtil.reportInstallStart(downloadParam.pkgId, downloadParam.version)
    }

    /**
     * Returns null when disabled or not yet initialized. Otherwise it returns whatever the
     * interceptor gives for the full URL string under appId, which may also be null.
     */
    override fun interceptRequest(request: WebResourceRequest): WebResourceResponse? {
        if (!isEnabled) {
            return null
        }
        var result: WebResourceResponse? = null
        if (resInterceptor != null) {
            val uri = request.url.toString()
            result = resInterceptor!!.getWebResponse(appId, uri)
        }
        return result
    }

    /**
     * A second call only logs a warning. An empty appId throws IllegalArgumentException after the
     * flags and provider are already assigned but before initialized is set, so a later call runs
     * the whole setup again.
     */
    override fun initialize(
        context: Context,
        config: Config,
    ) {
        if (initialized) {
            ServerContainer.getLogger().w(TAG, "init, has already initiated")
            return
        }
        ContextUtils.init(context)
        repository = OfflinePkgRepository()
        paramProvider = config.paramProvider
        isEnabled = config.isEnable
        isDebug = config.isDebug
        appId = config.paramProvider.getAppId()
        val isEnvProduct = config.isEnvProduct
        if (appId.isEmpty()) {
            throw IllegalArgumentException("mAppId must be not null!")
        }
        // ServerContainer is initialized before the overrides, and only non-null services from
        // Config replace its defaults. The request interceptor is passed only together with an
        // httpEngine, so setting it alone has no effect here.
        val container = ServerContainer
        container.initialize(isDebug)
        if (null != config.reporter) {
            container.setReporter(config.reporter)
        }
        if (null != config.httpEngine) {
            container.setHttpEngine(config.httpEngine, config.httpRequestInterceptor)
        }
        if (null != config.downloader) {
            container.setDownloader(config.downloader)
        }
        if (null != config.logger) {
            container.setLogger(config.logger)
        }
        resInterceptor = OfflinePkgResInterceptor()
        // isEnvProduct picks the production host when true and the staging host otherwise; baseUrl
        // is read only by release.
        baseUrl = if (isEnvProduct) {
            "https://prod.example"
        } else {
            "https://staging.example"
        }
        // Set last, so any exception above leaves the manager uninitialized.
        initialized = true
    }

    /**
     * Refreshes packages rather than freeing anything. When enabled and online, it caches locally,
     * then requests the active package list and downloads each entry.
     */
    override fun release() {
        if (!isEnabled) {
            return
        }
        // With no network it logs and returns before touching the cache or issuing a request.
        if (!NetworkUtil.isNetworkAvailable(ContextUtils.getContext())) {
            ServerContainer.getLogger()
                .w(TAG, "reqOfflinePkgInfo, not network, do request config")
            return
        }

        // add cache
        repository!!.addLocalCache(appId)

        // fetch online config
        val apiPath = "/api/v1/offline-packages/active"
        val urlFormat = "%s%s?model=%s&appVersionCode=%s&duid=%s&appId=%s"
        // A trailing slash on baseUrl is dropped, so it joins the path with exactly one slash.
        // Platform, duid and appId go through Uri.encode, so a duid of "a b" becomes "a%20b". The
        // version code is inserted unencoded. The appId here is read from the provider again
        // rather than from the stored field.
        val url = String.format(
            urlFormat,
            baseUrl.removeSuffix("/"),
            if (apiPath.startsWith("/")) apiPath else "/$apiPath",
            Uri.encode(paramProvider.getPlatform()),
            paramProvider.getVersionCode().toString(),
            Uri.encode(paramProvider.getDuid()),
            Uri.encode(paramProvider.getAppId())
        )
        ServerContainer.getLogger().d(TAG, "reqOfflinePkgInfo, url:$url")

        // req and deal !
        val coroutineScope =
            CoroutineScope(Dispatchers.IO)
        // Each call makes a fresh scope whose Job is not kept, so every fetch runs on its own and
        // nothing here cancels it.
        val launch = coroutineScope.launch {
            repository.fetchOfflinePkgConfig(appId, url,
                object : OfflinePkgRepository.IOfflinePkgConfigCallback {
                    override fun onSuccess(list: List<DownloadBean>) {
                        // An empty list starts nothing, and each bean whose mParam is non-null
                        // starts its own independent download.
                        for (downloadBean in list) {
                            if (downloadBean.mParam == null) {
                                ServerContainer.getLogger().w(
                                    TAG, "onOfflinePkgConfigSuccess, " +
                                        "but bean.mParam == null, do not download."
                                )
                            } else {
                                downloadOfflinePkg(downloadBean.mParam)
                            }
                        }
                    }

                    override fun onFailure(errorMsg: String?) {
                        ServerContainer.getLogger().w(
                            TAG,
                            "onOfflinePkgConfigFailed, errorMsg:$errorMsg"
                        )
                        // toString turns a null errorMsg into the text "null" for the report.
                        OfflinePkgReportUtil.reportReqConfigFail(
                            appId, errorMsg.toString()
                        )
                    }
                })
        }
    }

    /**
     * Flags default to false and services to null. paramProvider is lateinit, so build throws
     * UninitializedPropertyAccessException unless setParamProvider was called first. Every setter
     * returns the builder so calls can be chained.
     */
    class ConfigBuilder {
        private var isDebug = false
        private var isEnable = false
        private var isEnvProduct = false
        private lateinit var paramProvider: IParamProvider
        private var httpEngine: IHttpEngine? = null
        private var downloader: IDownloader? = null
        private var reporter: IReporter? = null
        private var logger: ILogger? = null
        private var httpRequestInterceptor: IHttpInterceptor? = null

        fun build(): Config {
            return Config(
                isDebug,
                isEnable,
                isEnvProduct,
                paramProvider,
                httpEngine,
                httpRequestInterceptor,
                downloader,
                reporter,
                logger
            )
        }

        fun setDownloader(downloader: IDownloader): ConfigBuilder {
            this.downloader = downloader
            return this
        }

        fun setHttpEngine(httpEngine: IHttpEngine): ConfigBuilder {
            this.httpEngine = httpEngine
            return this
        }

        fun setHttpRequestInterceptor(httpRequestInterceptor: IHttpInterceptor): ConfigBuilder {
            this.httpRequestInterceptor = httpRequestInterceptor
            return this
        }

        fun setDebug(isDebug: Boolean): ConfigBuilder {
            this.isDebug = isDebug
            return this
        }

        fun setEnable(isEnabled: Boolean): ConfigBuilder {
            isEnable = isEnabled
            return this
        }

        fun setEnvProduct(isEnvProduct: Boolean): ConfigBuilder {
            this.isEnvProduct = isEnvProduct
            return this
        }

        fun setLogger(logger: ILogger?): ConfigBuilder {
            this.logger = logger
            return this
        }

        fun setParamProvider(paramProvider: IParamProvider): ConfigBuilder {
            this.paramProvider = paramProvider
            return this
        }

        fun setReporter(reporter: IReporter?): ConfigBuilder {
            this.reporter = reporter
            return this
        }
    }

    /**
     * Its constructor is internal, so code outside the module obtains one through ConfigBuilder. A
     * null service leaves ServerContainer's own service in place during initialize.
     */
    class Config internal constructor(
        val isDebug: Boolean, // 是否开启debug模式
        val isEnable: Boolean, // 是否开启全局 feature
        val isEnvProduct: Boolean, // 是否是正式环境
        val paramProvider: IParamProvider, // 基础参数提供者
        val httpEngine: IHttpEngine? = null, // http 引擎
        val httpRequestInterceptor: IHttpInterceptor? = null, // 请求拦截器
        val downloader: IDownloader?, // 下载器
        val reporter: IReporter? = null,
        val logger: ILogger?
    )

    /**
     * Skips the isEnabled check and runs deleteAll for appId on Dispatchers.IO. The Toast appears
     * only when debug is on and deleteAll returned true. Calling it before initialize fails inside
     * the coroutine on the uninitialized repository.
     */
    fun deleteAllForTest() {
        val coroutineScope =
            CoroutineScope(Dispatchers.IO)
        val launch = coroutineScope.launch {
            val result = repository.deleteAll(appId)
            if (isDebug &&
                result
            ) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                        ContextUtils.getContext(),
                        "deleted all pkg !",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }
}
