/*
 * Supplies web view settings to IWebParam from remote config and device info. Each property is a
 * getter, so it reads the config again on every access instead of storing it.
 */
package com.oppo.store.webview

import android.app.Application
import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.manager.init.server.IWebParam
import com.oppo.store.webview.util.WebViewUtil

class WebviewParamImpl (val application: Application): IWebParam {
    override val hosts: List<String> get() {
        return getWhitePageIgnoreList();
    }

    override val isEnabled: Boolean get() {
        return WebViewUtil.isNativeImageResource()
    }

    override val scale: Float get() {
        return WebViewUtil.getWhitePageRate()
    }

    override val webViewPoolSize: Int get() {
        val webPoolSize = WebViewUtil.getWebViewPoolSize()
        LogUtils.d(
            "web_WebViewPool",
            "获取配置的缓存池大小，webPoolSize=$webPoolSize"
        )
        // A configured size of 0 becomes 3, and any other value, such as 5, is kept.
        return if (webPoolSize == 0) 3 else webPoolSize
    }

    override val schemes: Array<String> get() {
        // Always an empty array.
        return arrayOf()
    }

    override val userAgent: String get() {
        return DeviceInfoUtil.getAppFormatVersion(application)
    }

    private fun getWhitePageIgnoreList(): MutableList<String> {
        val commonIgnore = arrayListOf<String>(
            "/cn/app/priceProtect/index", // 价保列表页
            "/act/pluginMarketing",
        )
        val config = WebViewUtil.getConfigString("WHITE_PAGE_IGNORE_URL_LIST", "")
        // A parse exception is logged and treated as no list, which leaves only the two fixed
        // paths.
        val list: List<String>? = try {
            val type = object: TypeToken<List<String>>(){}.type
            GsonUtils.fromJson(
                config,type
            )

        } catch (e: Exception) {
            LogUtils.w("web_WebViewPool","getWhitePageIgnoreList, e:" + e.message)
            null
        }
        // Example: config ["/a"] gives three entries, the two fixed paths first and then "/a".
        // Duplicates are not removed.
        if(list.isNullOrEmpty().not()){
            commonIgnore.addAll(list!!)
        }
       LogUtils.i("web_WebViewPool","getWhitePageIgnoreList:$commonIgnore")
        return commonIgnore
    }
}
