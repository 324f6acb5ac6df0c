/*
 * Holds an intent description parsed from page JSON and turns it into an Android Intent.
 * json2Intent applies each non-empty field in turn, sending legacy browser activity names through
 * transferWebViewClassName. It returns the partly built intent even when a step throws.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.tools.LogUtils

/**
 * json 解析的数据类
 */
@Keep
class IntentJson {
    private val TAG = IntentJson::class.java.simpleName
    var action: String? = null
    var dataUri: String? = null
    var className: String? = null
    var pkgName: String? = null
    var extra: Map<String, String>? = null
    fun json2Intent(context: Context?): Intent? {
        // A null context gives null rather than an empty Intent, so callers must handle both
        // outcomes.
        if (context == null) {
            return null
        }
        val intent = Intent()
        try {
            if (!TextUtils.isEmpty(action)) {
                intent.action = action
            }
            // The package is pinned only when HostDomainCenter whitelists it; otherwise the intent
            // is left without a package.
            if (!TextUtils.isEmpty(pkgName) &&
                HostDomainCenter.verifyPackageNameWitheList(pkgName)
            ) {
                intent.setPackage(pkgName)
            }
            if (!TextUtils.isEmpty(className)) {
                val targetClassName = transferWebViewClassName(className)
                // setClassName with a context targets a class inside the calling app's own
                // package.
                intent.setClassName(context, targetClassName!!)
            }
            if (!TextUtils.isEmpty(dataUri)) {
                intent.data = Uri.parse(dataUri)
            }
            if (extra != null && !extra!!.isEmpty()) {
                for (key in extra!!.keys) {
                    intent.putExtra(key, extra!![key])
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "exception = " + e.message)
        }
        return intent
    }

    /**
     * Maps the three com.oppo.store.web browser activities to their counterparts ending in 2 under
     * com.oppo.store.webview. For example, com.oppo.store.web.WebBrowserActivity becomes
     * com.oppo.store.webview.WebBrowserActivity2. Any other name, including null, is returned
     * unchanged.
     */
    fun transferWebViewClassName(className: String?): String? {
        if ("com.oppo.store.web.WebBrowserActivity" == className) {
            return "com.oppo.store.webview.WebBrowserActivity2"
        } else if ("com.oppo.store.web.TransparentWebBrowserActivity" == className) {
            return "com.oppo.store.webview.TransparentWebBrowserActivity2"
        } else if ("com.oppo.store.web.EasygoWebBrowserActivity" == className) {
            return "com.oppo.store.webview.EasygoWebBrowserActivity2"
        }
        return className
    }
}
