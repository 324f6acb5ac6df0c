package com.oppo.store.webview.jfstore.linkinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.annotation.Keep
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.LogUtils

@Keep
data class LinkInfo(
    // 跳转类型: NONE/FAST_APP/NATIVE/WEBVIEW
    val linkType: String,

    // 跳转链接
    val linkUrl: String? = null,

    // 包名（即时应用/原生应用）
    val packageName: String? = null,

    // 应用版本号（即时应用）
    val appVersion: String? = null,

    // 应用名字（即时应用）
    val appName: String? = null,

    // 上报跟踪对象Id
    val trackId: String? = null,

    val enter_from : String? = null,

    val callType : String = CALL_TYPE_H5
){

    /**
     * Matches linkType against the companion constants, so "H5" and "WEBVIEW" both reach
     * openDeeplink. Any other value, including TYPE_NONE and TYPE_INSTANT, is only logged as a
     * warning. Exceptions from the handlers are caught here, so callers never see a failure.
     */
    fun open(context: Context) {
        try {
            when (linkType) {
                TYPE_DOWNLOAD -> openDownload(context)
                TYPE_NATIVE -> openNativeApp(context)
                CALL_TYPE_H5 -> openDeeplink(context, linkUrl)
                TYPE_BROWSER -> launchBrowser(context, linkUrl)
                TYPE_H5 -> openDeeplink(context, linkUrl)

                else -> {
                    LogUtils.w(TAG, "不支持的跳转类型: $linkType")
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "跳转失败 $e")
        }
    }

    private fun openNativeApp(context: Context) {
        // 优先处理 usercenter 的 uc:// 协议
        if (tryHandleUcLink(context, this.linkUrl, this.packageName)) return

        try {
            // 检测 linkUrl 是否是 OAPS 协议链接 (oaps://)
            if (linkUrl?.startsWith("oaps://") == true) {
                handleOapsLink(context, linkUrl)
                return
            }
            openDeeplink(context, linkUrl)
        } catch (e: Exception) {
            LogUtils.e(TAG, "打开原生应用失败 $e")
        }
    }

    /**
     * 处理 OAPS 协议链接，直接使用系统 Intent 打开
     */
    private fun handleOapsLink(context: Context, oapsUrl: String) {
        try {
            // 直接使用 Intent.ACTION_VIEW 来处理 OAPS 链接
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(oapsUrl))

            // 如果不是从 Activity 发起的，添加 NEW_TASK flag
            if (context !is Activity) {
                // Starting an activity from a non-Activity context without NEW_TASK makes the
                // platform throw, so the flag is added only in that case.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
            LogUtils.d(TAG, "打开 OAPS 链接: $oapsUrl")
        } catch (e: Exception) {
            LogUtils.e(TAG, "打开 OAPS 链接失败 $e")
        }
    }

    private fun openDownload(context: Context){
        // A null or empty url returns here without a log line.
        if (this.linkUrl.isNullOrEmpty()) {
           return
        }
        try {
            // The link goes to whatever app resolves ACTION_VIEW for it; if none does,
            // startActivity throws and the failure is only logged.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            LogUtils.d(TAG, "打开下载: $linkUrl")
        } catch (e: Exception) {
            LogUtils.e(TAG, "打开下载失败 $e")
        }

    }

    /**
     * There is no setter for callType, so built instances always get CALL_TYPE_H5. linkType starts
     * as TYPE_NONE, which open() only logs unless setLinkType is called.
     */
    class Builder {
        private var linkType: String = TYPE_NONE
        private var linkUrl: String? = null
        private var packageName: String? = null
        private var appVersion: String? = null
        private var appName: String? = null
        private var trackId: String? = null
        private var enterFrom: String? = null

        fun setLinkType(linkType: String) = apply { this.linkType = linkType }
        fun setLinkUrl(linkUrl: String?) = apply { this.linkUrl = linkUrl }
        fun setPackageName(packageName: String?) = apply { this.packageName = packageName }
        fun setAppVersion(appVersion: String?) = apply { this.appVersion = appVersion }
        fun setAppName(appName: String?) = apply { this.appName = appName }
        fun setTrackId(trackId: String?) = apply { this.trackId = trackId }
        fun setEnterFrom(enterFrom: String?) = apply { this.enterFrom = enterFrom }
        fun build(): LinkInfo {
            return LinkInfo(
                linkType = linkType,
                linkUrl = linkUrl,
                packageName= packageName,
                appVersion = appVersion,
                appName = appName,
                trackId= trackId,
                enter_from = enterFrom
            )
        }
    }

    companion object {
        /**
         * Used for this class's own log lines; isPackageEnabled and openDeeplink log under other
         * tags.
         */
        private const val TAG = "LinkInfo"

        // 应用内网页跳转类型
        const val TYPE_H5 = "WEBVIEW"

        // 下载跳转类型
        const val TYPE_DOWNLOAD = "DOWNLOAD"

        // 无跳转类型
        const val TYPE_NONE = "NONE"

        // 即时应用跳转类型
        const val TYPE_INSTANT = "FAST_APP"

        // 原生app跳转类型
        const val TYPE_NATIVE = "NATIVE"

        //外部网页跳转类型
        const val TYPE_BROWSER = "BROWSER"


        /**
         * Serves both as the default callType and as a linkType value that open() treats like
         * TYPE_H5.
         */
        const val CALL_TYPE_H5 = "H5"


        /**
         * 点击信用签约的回调
         */
        var openCreditSignCallback: (() -> Unit)? = null


        /**
         * 处理 usercenter 的通用跳转协议，并返回是否已成功处理
         */
        fun tryHandleUcLink(context: Context?, linkUrl: String?, packageName: String?): Boolean {
            // Returning false means "not handled", so the caller can try its own route.
            if (context == null || linkUrl.isNullOrEmpty()) return false
            val trimmed = linkUrl.trim()
            // The marker is checked in both raw and percent-encoded form, so it is caught whether
            // it sits directly in the query or inside an encoded url parameter.
            if (trimmed.contains("opendpjumpstatus%3Dtrue") || trimmed.contains("opendpjumpstatus=true")) {
                return false // 带跳转状态标记的链接不处理
            }

            return try {
                when {
                    // usercenter 协议：uc://platform.veldatia.com/...
                    trimmed.startsWith("uc://platform.veldatia.com") -> {
                        if (trimmed.startsWith("uc://platform.veldatia.com/webext")) {
                            val jumpUrl: String =
                                if (findOppoVipPackage(context) != null || findOnePlusVipPackage(context) != null) {
                                    // OPPO 或一加平台已有会员应用，原链接直接交给 deeplink 处理
                                    trimmed
                                } else {
                                    extractUrlParam(trimmed) ?: trimmed
                                }
                            openDeeplink(context, jumpUrl)
                            // true is returned whatever openDeeplink reports, so a failed deeplink
                            // still counts as handled.
                            true
                        } else if (trimmed.startsWith("uc://platform.veldatia.com/creditMarket") ||
                            trimmed.startsWith("uc://platform.veldatia.com/heytap_store/deeplink")) {
                            // 信用市场：提取 query 中的 url 并用 deeplink 打开
                            val jumpUrl = extractUrlParam(trimmed) ?: return false
                            // Unlike webext, these paths return false when the url parameter is
                            // missing.
                            openDeeplink(context, jumpUrl)
                            true
                        } else if (trimmed.startsWith("uc://platform.veldatia.com/browser")) {
                            // 浏览器网页：提取 query 中的 url 并直接用浏览器打开
                            val url = extractUrlParam(trimmed) ?: return false
                            launchBrowser(context, url)
                            true
                        } else if (trimmed.startsWith("uc://platform.veldatia.com/credit_sign_page")) {
                            // 信用签约页：交给外部设置的回调处理
                            openCreditSignCallback?.invoke()
                            // Returns true even when no callback has been assigned, so the link is
                            // consumed with no visible effect.
                            true
                        } else {
                            // 其他 usercenter 的 uc:// 暂不处理
                            false
                        }
                    }

                    else -> false
                }
            } catch (_: Throwable) {
                // Any Throwable escaping the branches yields false, so the caller falls back to
                // its own handling.
                false
            }
        }

        /**
         * 从给定的 Uri 字符串中提取 query 参数 `url` 的值，原样返回，不做解码。
         */
        private fun extractUrlParam(uri: String): String? {
            return try {
                // getQueryParameter returns the first url value with percent escapes decoded, or
                // null when the key is absent.
                val parsed = Uri.parse(uri)
                val raw = parsed.getQueryParameter("url")
                raw
            } catch (_: Throwable) {
                null
            }
        }

        /**
         * OPPO 设备时的 VIP 包名选择逻辑。
         *
         * 优先使用 com.oplus.member；Android 13 及以下再依次尝试 com.oplus.vip、com.oppo.usercenter。
         */
        private fun findOppoVipPackage(context: Context): String? {
            // The brand comparison ignores case. On any other brand, this returns null without
            // querying the package manager.
            if (!"oppo".equals(DeviceUtils.getBrand(), ignoreCase = true)) return null

            // isPackageEnabled answers true below API 30, so on those devices this first candidate
            // is returned whether or not it is installed.
            if (isPackageEnabled(context, "com.oplus.member")) return "com.oplus.member"

            // TIRAMISU is API 33, so the older candidates are tried only up to Android 13.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                if (isPackageEnabled(context, "com.oplus.vip")) return "com.oplus.vip"
                if (isPackageEnabled(context, "com.oppo.usercenter")) return "com.oppo.usercenter"
            }
            return null
        }

        /**
         * OnePlus 设备时的 VIP 包名选择逻辑。
         *
         * 优先使用 com.oneplus.member；Android 13 及以下再尝试 com.heytap.vip。
         */
        private fun findOnePlusVipPackage(context: Context): String? {
            // Follows the same steps as findOppoVipPackage with a single fallback; a non-matching
            // brand returns null at once.
            if (!"oneplus".equals(DeviceUtils.getBrand(), ignoreCase = true)) return null

            if (isPackageEnabled(context, "com.oneplus.member")) return "com.oneplus.member"
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                if (isPackageEnabled(context, "com.heytap.vip")) return "com.heytap.vip"
            }
            return null
        }

        /**
         * 检查应用是否已安装并启用。
         * 仅 Android 11+ 才精确检测启用状态，未安装或检查失败时视为未启用；低版本默认认为启用。
         */
        fun isPackageEnabled(context: Context, packageName: String): Boolean {
            var isEnable: Boolean
            // Example: on API 31 with the package installed but disabled, enabled reads false and
            // so does the result; on API 29 the same call returns true without any lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                isEnable = false
                try {
                    val applicationInfo = context.packageManager.getApplicationInfo(
                        packageName, PackageManager.GET_META_DATA
                    )
                    isEnable = applicationInfo.enabled
                } catch (_: PackageManager.NameNotFoundException) {
                    LogUtils.d("CreditHistoryBridgeApis", "应用未安装，无法检查启用状态: $packageName")
                } catch (e: Exception) {
                    LogUtils.e("CreditHistoryBridgeApis", "检查应用启用状态失败 $e")
                }
            } else {
                isEnable = true
            }
            return isEnable
        }

        // 外部浏览器打开链接
        private fun launchBrowser(context: Context, webUrl: String?) {
            // Null or empty urls are ignored. CATEGORY_BROWSABLE limits resolution to activities
            // that accept links opened from a browser.
            if (webUrl.isNullOrEmpty()) return
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                LogUtils.d(TAG, "打开浏览器: $webUrl")
            } catch (e: Exception) {
                LogUtils.e(TAG, "打开浏览器失败 $e")
            }
        }

        // Deeplink 打开 webview 链接
        fun openDeeplink(context: Context?, link: String?):Boolean {
            // Returns false without navigating for an empty link, a null context, or a context
            // that is neither an Activity nor a MutableContextWrapper.
            if (link.isNullOrEmpty()) return false
            if (context == null) return false

            try {
                // If a MutableContextWrapper wraps a non-Activity, the cast throws
                // ClassCastException, which the catch below turns into false.
                val activity = when (context) {
                    is Activity -> context
                    is MutableContextWrapper -> context.baseContext as Activity
                    else -> return false
                }
                // true means only that DeeplinkHelper.navigation returned without throwing.
                DeeplinkHelper.navigation(activity, link, null, false, 3, null, null, null)
                return true
            } catch (e: Exception) {
                LogUtils.e("linkInro", e.toString())
            }
            return false
        }

        /**
         * An empty link yields null directly. A syntax error or any other parse failure is logged
         * as a warning and also yields null.
         */
        private fun parseIntentUri(linkUrl: String?): Intent? {
            if (linkUrl.isNullOrEmpty()) {
                return null
            }
            return try {
                // 使用 intent://protocol 解析，URI_INTENT_SCHEME 会保留 package、component 等字段。
                Intent.parseUri(linkUrl, Intent.URI_INTENT_SCHEME)
            } catch (e: Exception) {
                LogUtils.w(TAG, "解析 linkUrl 失败: $linkUrl, 错误: $e")
                null
            }
        }


    }


}
