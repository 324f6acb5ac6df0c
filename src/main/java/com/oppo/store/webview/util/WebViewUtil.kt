/*
 * A stateless singleton of WebView helpers. It reads switches from the "web_config" group of the
 * global config, where a value is either a raw string or a JSON object read with fallbacks. It
 * inspects and rewrites URLs: the openWeb flag, title-versus-URL checks, cache-list matching and
 * colorScheme injection that respects hash routes. It also launches the browser activity, toggles
 * fullscreen and persists WebView settings through SPUtils. For sharing, createSharePosterDialog
 * builds and shows a poster dialog, and requestPosterQrCode later pushes a QR image into that
 * dialog. setWriteCookie writes cookies only after a consent check and an allowlist check pass.
 */
package com.oppo.store.webview.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.http.HttpUtils
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.share.CustomizePosterDialog
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.share.bean.CustomizePoster
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SPUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.config.CommonGlobalConfigViewModel
import com.oppo.store.protobuf.WechatCodeForm
import com.oppo.store.webview.WebBrowserActivity2
import com.oppo.store.webview.WebBrowserFragment2
import com.oppo.store.webview.api.WebApi
import com.oppo.store.webview.bean.ShareInfoVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONObject

object WebViewUtil {

    /**
     * Matches one or more letters, digits, hyphens or dots, then a dot and a TLD of two or more
     * letters, optionally followed by a path with no whitespace. For example "m.shop.com" matches
     * and "shop" does not. isNotWebTitle tests only the text before the first slash.
     */
    private val domainPattern: Pattern = Pattern.compile("^[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,}(\\/\\S*)?$")

    /**
     * The config value under key is a JSON object string, and paramsKey selects an int inside it.
     * For example {"isNative":1} with paramsKey "isNative" gives 1. An empty value, a missing
     * paramsKey or malformed JSON (the exception is caught) all yield defaultValue.
     */
    fun getConfigInt(key: String, paramsKey: String, defaultValue: Int): Int {
        val configs =
            CommonGlobalConfigViewModel.getStringConfig("web_config", key, "")
        if (configs.isEmpty()) {
            return defaultValue
        }
        var result = defaultValue
        try {
            val json = JSONObject(configs)
            result = json.optInt(paramsKey, defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Same lookup as getConfigInt, but read through optDouble and narrowed to Float, so a value
     * such as 97.5 keeps its fraction.
     */
    fun getConfigFloat(key: String, paramsKey: String, defaultValue: Float): Float {
        val configs =
            CommonGlobalConfigViewModel.getStringConfig("web_config", key, "")
        if (configs.isEmpty()) {
            return defaultValue
        }
        var result: Float = defaultValue
        try {
            val json = JSONObject(configs)
            result = json.optDouble(paramsKey, defaultValue.toDouble()).toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Returns the raw string with no JSON parsing, unlike the two readers above.
     */
    fun getConfigString(key: String, defaultString: String): String {
        return CommonGlobalConfigViewModel.getStringConfig("web_config", key, defaultString)
    }

    /**
     * Expects WHITE_PAGE_RATE to hold {"whitePageRate": n}; without it the rate is 98.
     */
    fun getWhitePageRate(): Float {
        return getConfigFloat("WHITE_PAGE_RATE", "whitePageRate", 98F);
    }

    fun isOpenWebUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        var openWeb: String?
        try {
            openWeb = uri.getQueryParameter("openWeb")
            if (openWeb == null && url.contains("#")) {
                val hashUrl = url.replace("#", "")
                val hashUri = Uri.parse(hashUrl)
                openWeb = hashUri.getQueryParameter("openWeb")
            }
        } catch (e: Exception) {
            reportException(e)
            return false
        }
        return "1" == openWeb
    }


    /**
     * Returns true when the title reads as plain text rather than an address. Null or empty gives
     * false. A title starting with one of the fixed prefixes gives false. Text before the first
     * slash that matches domainPattern also gives false: "m.shop.com/item" is false, "a/b" is
     * true, and "Shop home" is true.
     */
    fun isNotWebTitle(title: String?): Boolean {
        if (title.isNullOrEmpty()) {
            return false
        }
        val prefixes = listOf("https", "http", "store.oppo.com")
        if (prefixes.any { title.startsWith(it) }) {
            return false
        }
        try {
            if (title.contains("/")) {
                val potentialDomain = title.substring(0, title.indexOf("/"))
                val matcher: Matcher = domainPattern.matcher(potentialDomain)
                if (matcher.matches()) {
                    return false
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace();
        }
        return true
    }

    /**
     * Native image loading is on only when the config's isNative field is exactly 1; a missing
     * config counts as 0.
     */
    fun isNativeImageResource(): Boolean {
        return getConfigInt("WEB_IMAGE_RESOURCE_NATIVE", "isNative", 0) == 1;
    }

    /**
     * With no context or with openDark false, the URL is returned untouched. Otherwise
     * colorScheme=dark or colorScheme=light is set from ModeUtils.isDarkMode, replacing any
     * existing colorScheme value.
     */
    fun appendDarkColorSchemeIfNeeded(context: Context?, url: String, openDark: Boolean): String {
        if (context == null){
            return url
        }
        return if (openDark) {
            val colorScheme = if (ModeUtils.isDarkMode(context)) {
                LogUtils.logInfo(
                    WebBrowserFragment2.TAG,
                    "暗色模式-appendDarkColorSchemeIfNeeded"
                )
                "dark"
            } else {
                "light"
            }
            appendParamToUrl(url, "colorScheme", colorScheme)
        } else {
            LogUtils.logInfo(
                WebBrowserFragment2.TAG,
                "关闭暗色模式-appendDarkColorSchemeIfNeeded"
            )
            url
        }
    }

    /**
     * 给url追加查询参数，已有同名参数时替换；hash片段中带query时参数写入hash片段
     */
    private fun appendParamToUrl(url: String, key: String, value: String): String {
        if (url.isBlank() || key.isBlank()) {
            return url
        }
        // about:blank is left as is because it carries no hierarchical query to edit.
        if ("about:blank" == url) {
            return url
        }
        try {
            var uri = Uri.parse(url)
            // A URL with no scheme, or with any scheme besides http, https, file or content, is
            // returned unchanged.
            val scheme = uri.scheme ?: return url
            if (!scheme.equals("http", true) && !scheme.equals("https", true)
                && !scheme.equals("file", true) && !scheme.equals("content", true)
            ) {
                return url
            }
            // Splits at the first '#' into base and fragment. The base is reparsed so the builder
            // never carries the fragment, which is reattached by hand below.
            val hashIndex = url.indexOf('#')
            val baseUrl = if (hashIndex >= 0) url.substring(0, hashIndex) else url
            val fragment = if (hashIndex >= 0) url.substring(hashIndex + 1) else ""
            if (hashIndex >= 0) {
                uri = Uri.parse(baseUrl)
            }
            LogUtils.logInfo(WebBrowserFragment2.TAG, "拼接暗色参数开始，url=$url")
            val queryIndex = fragment.indexOf('?')
            if (queryIndex >= 0) {
                val fragmentPath = fragment.substring(0, queryIndex)
                val fragmentQuery = fragment.substring(queryIndex + 1)
                // The dummy host only lets Uri parse the fragment's query; the host is dropped
                // because only build().query is kept.
                val fragmentUri = Uri.parse("http://dummy?$fragmentQuery")
                val builder = fragmentUri.buildUpon()
                // If key already exists, the query is rebuilt without every occurrence of key,
                // keeping the other names and their repeated values. The key is then appended
                // once, so "a=1&colorScheme=light" becomes "a=1&colorScheme=dark".
                if (fragmentUri.getQueryParameter(key) != null) {
                    builder.clearQuery()
                    for (name in fragmentUri.queryParameterNames) {
                        if (key == name) {
                            continue
                        }
                        for (paramValue in fragmentUri.getQueryParameters(name)) {
                            builder.appendQueryParameter(name, paramValue)
                        }
                    }
                }
                builder.appendQueryParameter(key, value)
                val newQuery = builder.build().query ?: ""
                // With a fragment path the result is "base#/page?query"; with an empty path it is
                // "base#?query".
                val newUrl = baseUrl + if (fragmentPath.isNotEmpty()) {
                    "#$fragmentPath?$newQuery"
                } else if (newQuery.isNotEmpty()) {
                    "#?$newQuery"
                } else {
                    "#$fragmentPath"
                }
                LogUtils.logInfo(WebBrowserFragment2.TAG, "拼接暗色参数成功（fragment），newUrl=$newUrl")
                return newUrl
            }
            val builder = uri.buildUpon()
            if (uri.getQueryParameter(key) != null) {
                builder.clearQuery()
                for (name in uri.queryParameterNames) {
                    if (key == name) {
                        continue
                    }
                    for (paramValue in uri.getQueryParameters(name)) {
                        builder.appendQueryParameter(name, paramValue)
                    }
                }
            }
            builder.appendQueryParameter(key, value)
            val newUrl = builder.build().toString() + if (fragment.isNotEmpty()) "#$fragment" else ""
            LogUtils.logInfo(WebBrowserFragment2.TAG, "拼接暗色参数成功（主URL），newUrl=$newUrl")
            return newUrl
        } catch (e: Exception) {
            LogUtils.logError(WebBrowserFragment2.TAG, "拼接暗色参数异常，url=$url, error=${e.message}")
            return url
        }
    }

    /**
     * 判断当前的页面地址是否需要缓存
     *
     * @param pageUrl 页面的url地址
     */
    fun shouldCachePage(pageUrl: String?): Boolean {
        // Returns true when the URL path contains any configured entry as a substring. By default
        // the entries are four payment page paths, so "/cn/app/payment/result/x" matches. An
        // opaque URI has no path, so the whole pageUrl string is searched instead.
        if (pageUrl.isNullOrEmpty()) {
            return false
        }
        try {
            // 从配置中获取需要缓存的页面地址列表
            val checkPageUrlArray = ArrayList<String?>()
            val checkPageNeedCacheUrl = CommonGlobalConfigViewModel.getStringConfig(
                "common_config",
                "WEB_PAGE_NEED_CACHE_URL_LIST",
                "/cn/app/payment/result,/cn/app/payment/index,/cn/m/payment/result,/cn/m/payment/index"
            )
            val uri = Uri.parse(pageUrl)
            val uriPath = uri.path ?: pageUrl
            checkPageNeedCacheUrl.let {
                val checkPageUrlArrayString: Array<String?> =
                    it.split(",".toRegex()).toTypedArray()
                for (i in checkPageUrlArrayString.indices) {
                    // 拿到地址后这里需要添加空的判断，后台数据可能有空格或者不谨慎的添加了多个逗号
                    // 这种情况如果不添加为空的判断流程号当前页面会有拦截问题。
                    val pagePath = checkPageUrlArrayString[i]?.trim()
                    if (pagePath.isNullOrEmpty()) {
                        continue
                    }
                    checkPageUrlArray.add(pagePath)
                }
            }
            // A config made only of blanks or commas leaves the list empty, which means no caching
            // rather than matching everything.
            if (checkPageUrlArray.isEmpty()) {
                return false
            }
            // The entries are non-null here because blank or null entries were skipped above.
            val isUrlContains = checkPageUrlArray.any { uriPath.contains(it!!) }
            return isUrlContains
        } catch (e: Exception) {
            LogUtils.e(
                WebBrowserFragment2.TAG,
                "checkPageNeedCacheUrl error: ${e.message}"
            )
            return false
        }
    }

    fun openWebBrowser(context: Context, url: String, mActionBarType: Int) {
        // Opens WebBrowserActivity2 with the URL both as intent data and as the original_link
        // extra, plus the action bar type under action_text_type.
        val intent: Intent = Intent(context, WebBrowserActivity2::class.java)
        intent.setAction("oppo.intent.action_DATA_FROM_CLICK")
        intent.setData(Uri.parse(url))
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("action_text_type", mActionBarType)
        val bundle = Bundle()
        bundle.putString("original_link", url)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * 设置页面全屏状态
     * @param activity 页面
     * @param visible 状态栏是否可见，不可见时全屏
     */
    fun setFullscreenFlag(activity: Activity, visible: Boolean) {
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        // setFlags changes only bits inside the FLAG_FULLSCREEN mask: visible passes 0 and clears
        // fullscreen, hidden passes the flag and sets it, and other window flags stay untouched.
        activity.window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 设置WebView池的大小
     *
     * @param poolSize 池子大小
     */
    fun setWebViewPoolSize(poolSize: Int) {
        SPUtils.putInt("SP_KEY_WEB_VIEW_POOL_SIZE", poolSize, true)
    }

    /**
     * 获取设置的WebView池子大小
     */
    fun getWebViewPoolSize(): Int {
        // Returns 0 until setWebViewPoolSize has stored a value.
        return SPUtils.getInt("SP_KEY_WEB_VIEW_POOL_SIZE", 0)
    }

    /**
     * 设置是否使用重构的WebView组件
     * @param isRefactor
     */
    fun setRefactorEnabled(isRefactor: Boolean) {
        // Nothing in this object reads this flag back.
        SPUtils.putBoolean("web_view_is_refactor", isRefactor)
    }


    /**
     * Splits the mini-program URL at '?'. "pages/x?id=1" sends path "pages/x" and query "id=1". A
     * URL with no '?', or one ending in '?' (the trailing empty part is dropped), sends no
     * request, and segments after a second '?' are ignored.
     */
    fun requestPosterQrCode(miniProgramUrl: String?, customizePosterDialog: CustomizePosterDialog?) {
        if (miniProgramUrl.isNullOrEmpty()) return
        val split = miniProgramUrl.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (split.size >= 2) {
            val path = split[0] + ""
            val query = split[1] + ""
            // The request runs on the io scheduler and results are delivered on the main thread,
            // so the dialog can be updated directly.
            RetrofitManager.getInstance().createService(WebApi::class.java, UrlConfig.ENV.serverApiHost).getPosterQrCode(path,query)
                .subscribeOn (Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<WechatCodeForm>() {
                    override fun onFailure(throwable: Throwable) {
                        super.onFailure(throwable)
                    }

                    // Only a non-empty base64 image reaches the dialog; a null dialog or a failed
                    // request leaves the poster without a QR update.
                    override fun onSuccess(response: WechatCodeForm) {
                        val str = response.imageStr

                        if (str != null && str.isNotEmpty()) {
                            customizePosterDialog?.updateQrBase64(str)
                        }
                    }
                })
        }
    }

    fun setWriteCookie(context: Context, url: String) {
        // Cookies are written only after the stored privacy consent flag is true and the URL
        // passes the HostDomainCenter allowlist; each failed check logs and returns.
        if (SpUtil.getBoolean("privacy_statu", false) == false) {
            LogUtils.logWarning(
                WebBrowserFragment2.TAG,
                "写入cookie没有通过cta检测,地址: $url"
            )
            return
        }
        if (!HostDomainCenter.allowWebViewActivity(url)){
            LogUtils.logWarning(
                WebBrowserFragment2.TAG,
                "写入cookie没有通过白名单检测,地址: $url"
            )
            return
        }

        // Privacy URLs get no cookies at all. URLs matching isCCBBackUrl get the default cookies
        // but not the token cookie.
        if (!HttpUtils.isPrivacyUrl(url)) {
            HttpUtils.setDefaultCookieAsync(url, context)
        }
        if (!HttpUtils.isPrivacyUrl(url) && !HttpUtils.isCCBBackUrl(url)) {
            HttpUtils.setCookieWithToken(url, context)
        }
    }

    /**
     * Returns null without an activity. Otherwise it parses shareBean.rebate as ShareInfoVO, shows
     * the dialog, fills its posters and returns it so requestPosterQrCode can add the QR image
     * later.
     */
    fun createSharePosterDialog(activity: Activity?, shareModel: ShareModel, shareBean: ShareBean): CustomizePosterDialog? {
        if (activity == null) return null
        val rebate = GsonUtils.jsonToObject(shareBean.rebate, ShareInfoVO::class.java)
        val dialog = CustomizePosterDialog(activity)
        dialog.setShareBean(shareBean)
        // A click id of 92 is dispatched as share type 2 and any other id as type 1. Returning
        // true marks the click as handled.
        dialog.setOnShareClick { i, bean ->
            shareModel.dispatchShare(
                if (i == 92) 2 else 1,
                bean
            )
            true
        }
        dialog.show()

        val posterList: MutableList<CustomizePoster> = mutableListOf()
        var rebateGiftShareImageList: List<String>? = ArrayList()
        var rebateShareImageList: List<String>? = ArrayList()
        // If rebate or its posterVO is null, both lists stay empty and the dialog gets an empty
        // poster list. The posterVO!! reads below run only when posterVO was non-null.
        if (rebate?.posterVO != null) {
            rebateGiftShareImageList = rebate.posterVO.rebateGiftShareImage
            rebateShareImageList = rebate.posterVO.rebateShareImage
        }
        // Gift images take priority over plain share images. Each image becomes one poster, stored
        // in the qrCode field, with the shared title, user name, rebate title and title tone.
        if (rebateGiftShareImageList != null && rebateGiftShareImageList.isNotEmpty()) {
            val size = rebateGiftShareImageList.size
            for (i in 0 until size) {
                val bgImage = rebateGiftShareImageList[i]
                val poster = CustomizePoster()
                poster.subtitle = rebate?.shareUserName
                poster.title = rebate?.posterVO!!.rebateShareTitle
                poster.qrCode = bgImage
                poster.nickname = rebate?.rebateTitle
                poster.avatar = rebate?.posterVO!!.rebateTitleTone
                posterList.add(poster)
            }
        } else if (rebateShareImageList != null && rebateShareImageList.isNotEmpty()) {
            val size = rebateShareImageList.size
            for (i in 0 until size) {
                val bgImage = rebateShareImageList[i]
                val poster = CustomizePoster()
                poster.subtitle = rebate?.shareUserName
                poster.title = rebate?.posterVO!!.rebateShareTitle
                poster.qrCode = bgImage
                poster.nickname = rebate?.rebateTitle
                poster.avatar = rebate?.posterVO!!.rebateTitleTone
                posterList.add(poster)
            }
        }
        dialog.setPosters(posterList)
        return dialog
    }

}
