/*
 * Drives app downloads by package name through one shared DownloadApi and relays their progress to
 * a web page. setFragment or startDownload creates the API on first use, with a key and secret
 * resolved through ApkInfoHelper.c. Download changes reach the intercepter, move to the main
 * thread, and are sent as JSON to the page's updatePackageStatus function while the current
 * fragment's web view is attached. The fragment reference is shared state: each setFragment
 * replaces it, and it is cleared when its activity is destroyed. pauseDownload and cancelDownload
 * fail until the API exists.
 */
package com.oplus.pay.opensdk.taskwall.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.fenrenia.oaps.api.callback.Callback
import com.fenrenia.oaps.api.download.DownloadApi
import com.fenrenia.oaps.api.download.DownloadConfig
import com.fenrenia.oaps.api.download.DownloadInfo
import com.fenrenia.oaps.api.download.DownloadParams
import com.fenrenia.oaps.api.download.IDownloadIntercepter
import com.oplus.pay.opensdk.deeplink.router.link.util.ApkInfoHelper
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil
import com.oplus.pay.opensdk.taskwall.download.UnionPayDownLoadConst
import com.oplus.web.container.engine.jsapi.IJsApiFragment
import org.json.JSONObject

object PayOapsDownloadManager {
    /**
     * Outcome of each public operation; every Failure message is also logged as an error.
     */
    sealed class Result {
        data class Success(val message: String = "Operation successful") : Result()
        data class Failure(val message: String) : Result()
    }

    /**
     * Null until initDownloadApi runs; after that, every later call reuses the same instance.
     */
    @SuppressLint("StaticFieldLeak")
    private var downloadApi: DownloadApi? = null
    /**
     * The page that receives updates; replaced by each setFragment and nulled on its activity's
     * ON_DESTROY.
     */
    private var fragment: IJsApiFragment? = null

    private val downloadIntercepter = object : IDownloadIntercepter {
        override fun onChange(downloadInfo: DownloadInfo) {
            PayLogUtil.debug("$logTag onChange $downloadInfo")
            // WebView access must happen on the main thread, so the change is posted there before
            // being forwarded.
            Handler(Looper.getMainLooper()).post { notifyDownloadInfo(downloadInfo) }
        }

        // Pushes the download state to the page only while its web view is attached
        private fun notifyDownloadInfo(downloadInfo: DownloadInfo) {
            // A null fragment or web view, or a detached one, counts as not attached, so the
            // update is dropped rather than queued.
            val isAttached = fragment?.webView?.webView?.isAttachedToWindow ?: false
            if (isAttached) {
                val json = JSONObject().apply {
                    put("packageName", downloadInfo.pkgName)
                    put("status", downloadInfo.status)
                    put("percent", downloadInfo.percent)
                    put("totalLength", downloadInfo.totalLength)
                    put("speed", downloadInfo.speed)
                    put("errorCode", downloadInfo.errorCode)
                }

                PayLogUtil.debug("JSMethodConst, onChange result json is: $json")

                // The JSON text is injected as an object literal, giving for example
                // updatePackageStatus({"packageName":"com.example.app",...}); the script's return
                // value is ignored.
                fragment?.webView?.evaluateJavascript("updatePackageStatus($json)", null)
            }
        }
    }

    private val responseCallback = object : Callback() {
        override fun onResponse(response: Response) {
            // Responses are only logged on the main thread and are never forwarded to the page.
            Handler(Looper.getMainLooper()).post { logResponse(response) }
        }

        private fun logResponse(response: Response) {
            val json = JSONObject().apply {
                put("type", "onResponse")
                put("responseData", JSONObject().apply {
                    put("code", response.code)
                    // org.json drops the key when the value is null, so a missing payload leaves
                    // only "code".
                    put("data", response.data?.toString())
                })
            }
            PayLogUtil.debug("$logTag onResponse $response result $json")
        }
    }

    private fun initDownloadApi(context: Context): Result {
        // The application context keeps this singleton from holding on to an Activity.
        val appContext = context.applicationContext
        PayLogUtil.debug("$logTag Initializing DownloadApi")
        val config = DownloadConfig()
        config.setKey(ApkInfoHelper.c(appContext, oapsCodeKey).toString())
            .setSecret(ApkInfoHelper.c(appContext, oapsSecretKey).toString())
            .setMaxCount(5)
            .setIsolatedDownload(false)
            .setAutoDelApk(true)
        downloadApi = DownloadApi.getInstance().init(appContext, config)
        downloadApi!!.debuggable = true
        return if (downloadApi != null) {
            Result.Success()
        } else {
            PayLogUtil.error("$logTag Failed to initialize DownloadApi")
            Result.Failure("Failed to initialize DownloadApi")
        }
    }

    /**
     * Stores the fragment before registerListeners reads it; packageName is only logged, and the
     * result is Success whatever the initialization outcome.
     */
    fun setFragment(fragment: IJsApiFragment, packageName: String): Result {
        this.fragment = fragment
        PayLogUtil.debug("$logTag setFragment called packageName $packageName")
        if (downloadApi == null) {
            val context = fragment.activity.applicationContext
            initDownloadApi(context)
        }
        // Runs on every call, so each new fragment adds its own lifecycle observer.
        registerListeners()
        return Result.Success()
    }

    private fun registerListeners() {
        PayLogUtil.debug("$logTag setFragment called mDownloadApi != null")
        downloadApi!!.apply {
            // Listeners are registered only when the API reports support.
            if (support()) {
                register(downloadIntercepter, responseCallback)
            }
        }
        // Observes the fragment's activity so the fragment reference is released when that
        // activity is destroyed, unless a newer fragment has replaced it by then.
        val owner = fragment
        fragment?.activity?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (fragment === owner) onLifecycleEvent(event)
        })
    }

    /**
     * Only ON_DESTROY has an effect; every other lifecycle event is ignored.
     */
    private fun onLifecycleEvent(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Only the intercepter is unregistered; responseCallback stays registered.
            unregisterListener(downloadIntercepter)
            fragment = null
        }
    }

    private fun unregisterListener(intercepter: IDownloadIntercepter) {
        PayLogUtil.debug("$logTag unregisterListener called")
        // Logs the error instead of unregistering when downloadApi is null.
        downloadApi?.unRegister(intercepter) ?: PayLogUtil.error("$logTag DownloadApi is not initialized. Please start a download task first.")
    }

    fun startDownload(context: Context, packageName: String): Result {
        PayLogUtil.debug("$logTag startDownLoad called with pkgName: $packageName")
        // Lazily initializes here too and returns the initialization Failure unchanged, without
        // trying to download.
        if (downloadApi == null) {
            val initResult = initDownloadApi(context)
            if (initResult is Result.Failure) return initResult
        }

        return downloadApi!!.run {
            if (support()) {
                // Only the package name varies; module, channel, trace id and the extra parameter
                // are the same for every request.
                val params = DownloadParams.newBuilder()
                    .setPkgName(packageName)
                    .setModule("toolkit_zl")
                    .setReserve(false)
                    .setChannel(UnionPayDownLoadConst.DIGEST_KEY)
                    .setTraceId("trace_id_zl")
                    .addParam("zl_ext", "zl_ext_value")
                    .build()
                start(params)
                Result.Success()
            } else {
                PayLogUtil.error("$logTag DownloadApi does not support operations")
                Result.Failure("DownloadApi does not support operations")
            }
        }
    }

    fun pauseDownload(pkgName: String): Result {
        PayLogUtil.debug("$logTag pauseDownload called with pkgName: $pkgName")
        // Never initializes the API, so before setFragment or startDownload this returns Failure.
        return downloadApi?.run {
            pause(pkgName)
            Result.Success()
        } ?: Result.Failure("DownloadApi is not initialized. Please start a download task first.").also {
            PayLogUtil.error("$logTag DownloadApi is not initialized. Please start a download task first.")
        }
    }

    fun cancelDownload(pkgName: String): Result {
        PayLogUtil.debug("$logTag cancelDownload called with pkgName: $pkgName")
        return downloadApi?.run {
            cancel(pkgName)
            Result.Success()
        } ?: Result.Failure("DownloadApi is not initialized. Please start a download task first.").also {
            PayLogUtil.error("$logTag DownloadApi is not initialized. Please start a download task first.")
        }
    }

    /**
     * Returns the same object that registerListeners and syncPackage register.
     */
    fun getResponseCallback(): Callback {
        return responseCallback
    }

    /**
     * Does nothing when the API is uninitialized or unsupported; registers both listeners before
     * sync so the resulting state reaches the page.
     */
    fun syncPackage(packageName: String) {
        downloadApi?.let {
            if (it.support()) {
                it.register(downloadIntercepter, responseCallback)
                it.sync(packageName)
            }
        }
    }
}
