/*
 * Handles the web page's pay syncPackageStatus call by reading a package name and a type code from
 * its JSON arguments and routing the request to PayOapsDownloadManager. The overriding entry point
 * wraps the handler. Any throwable that escapes is passed to d with code 5000. The handler checks
 * the context and arguments first. Type "0" registers the fragment, syncs the package and reports
 * its install state, while "1", "2" and "3" start, pause or cancel a download.
 */
package com.oplus.pay.opensdk.web.interceptors

import android.content.Context
import android.content.pm.PackageManager
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil
import com.oplus.pay.opensdk.taskwall.manager.PayOapsDownloadManager
import com.oplus.web.container.comunication.jsapi.BaseJsApiInterceptor
import com.oplus.web.container.engine.jsapi.IJsApiCallback
import com.oplus.web.container.engine.jsapi.IJsApiFragment
import com.oplus.web.container.engine.jsapi.JsApiObject
import org.json.JSONException
import org.json.JSONObject

abstract class SyncPackageStatusInterceptor : BaseJsApiInterceptor("pay", "syncPackageStatus") {

    companion object {
        private const val LOG_TAG = "SyncPackageStatusInterceptor"
    }

    /**
     * Asks the package manager for the package's info with no flags. A NameNotFoundException, or a
     * null manager, counts as not installed.
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        return if (null != packageManager) {
            try {
                packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                PayLogUtil.debug("$LOG_TAG package is not installed")
                false
            }
        } else {
            PayLogUtil.debug("$LOG_TAG PackageManager is null")
            false
        }
    }

    /**
     * Returns true on every path, including the throwable path.
     */
    override fun a(
        fragment: IJsApiFragment,
        apiArguments: JsApiObject,
        callback: IJsApiCallback
    ): Boolean {
        try {
            handlePackageStatus(fragment, apiArguments.a(), callback)
        } catch (t: Throwable) {
            d(callback, 5000, t.message)
        }
        return true
    }

    @Throws(JSONException::class)
    protected open fun handlePackageStatus(
        fragment: IJsApiFragment?,
        apiArguments: JSONObject?,
        callback: IJsApiCallback?
    ) {
        val context = fragment?.activity?.applicationContext
        // getString throws JSONException when the key is missing, before the inner try, so that
        // case ends on the wrapper's 5000 path rather than the -2 check.
        val packageName = apiArguments?.getString("packageName")
        val type = apiArguments?.getString("type")

        // 校验参数合法性
        if (context == null) {
            callback?.fail(-1, "Context is null")
            return
        }

        if (packageName == null || type == null) {
            callback?.fail(-2, "Invalid arguments")
            return
        }

        try {
            when (type) {
                "0" -> {
                    PayOapsDownloadManager.setFragment(fragment, packageName)
                    // 1. 将本地信息同步给 Web 层
                    PayOapsDownloadManager.syncPackage(packageName)
                    // 2. 判断安装状态并告知 Web 层
                    val isInstalled = isPackageInstalled(
                        fragment?.activity?.applicationContext!!,
                        packageName
                    )
                    // An installed package goes to fail with -1, the same code as a null context,
                    // and a missing package goes to a.
                    if (isInstalled) {
                        callback?.fail(-1, "$packageName is installed")
                    } else {
                        callback?.a()
                    }
                }

                "1" -> {  // 下载
                    val result = PayOapsDownloadManager.startDownload(context, packageName)
                    // A result that is neither Success nor Failure leads to no callback call. The
                    // same holds for the pause and cancel branches.
                    if (result is PayOapsDownloadManager.Result.Success) {
                        callback?.a()
                    } else if (result is PayOapsDownloadManager.Result.Failure) {
                        callback?.fail(-3, result.messageValue)
                    }
                }

                "2" -> {  // 暂停
                    val result = PayOapsDownloadManager.pauseDownload(packageName)
                    if (result is PayOapsDownloadManager.Result.Success) {
                        callback?.a()
                    } else if (result is PayOapsDownloadManager.Result.Failure) {
                        callback?.fail(-4, result.messageValue)
                    }
                }

                "3" -> {  // 删除
                    val result = PayOapsDownloadManager.cancelDownload(packageName)
                    if (result is PayOapsDownloadManager.Result.Success) {
                        callback?.a()
                    } else if (result is PayOapsDownloadManager.Result.Failure) {
                        callback?.fail(-5, result.messageValue)
                    }
                }

                else -> {
                    // Matching is by exact string, so a value such as "01" or " 1" lands here with
                    // -6.
                    callback?.fail(-6, "Invalid type")
                }
            }
        } catch (e: Exception) {
            // Covers the download manager calls and the install check. Argument-reading errors
            // happen earlier and reach code 5000 instead.
            callback?.fail(-7, "Failed to handle request: ${e.message}")
        }
    }
}
