/*
 * Opens a deep link from the live room while carrying the room's ut value. jumpByUt picks one of
 * three routes, and the two helpers rewrite the query string through Uri builders. An empty ut
 * opens the link unchanged. Product and easybuy links keep their own ut and gain a liveUt
 * parameter, while all other links have their ut replaced.
 */
package com.heytap.store.business.livevideo.utils

import android.app.Activity
import android.net.Uri
import com.heytap.store.base.core.http.HttpConst
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.PatternUtil

fun jumpByUt(activity: Activity, deepLinkUrl: String, ut: String) {
    if (ut.isEmpty()) {
        //如果没有直播间的一些外部跳转参数 就直接跳转
        DeeplinkHelper.navigation(activity, deepLinkUrl)
    } else if(PatternUtil.find(deepLinkUrl, "/product/index[\\s\\S]*") || deepLinkUrl.contains("app/store/easybuy") ) {
        //商品以及易码跳转时不改UT值 而是追加liveUt字段 并带上ut
        val liveUt = appendQueryParam(deepLinkUrl, "liveUt", ut)
        // The interpreter receives the link with liveUt appended, and also receives ut as a
        // separate argument.
        DeepLinkInterpreter(liveUt, ut).operate(activity, null)
    } else {
        //其余跳转 直接修改ut字段值
        val jumpDeepLinkUrl = replaceQueryParam(deepLinkUrl, HttpConst.UT, ut)
        DeepLinkInterpreter(jumpDeepLinkUrl).operate(activity, null)
    }
}


/**
 * Removes the existing key=value pair by string matching, then appends the key with the new value.
 * If the key is absent or empty, it only appends. Example: a?ut=1&b=2 with value 9 matches
 * "ut=1&", becomes a?b=2, and then becomes a?b=2&ut=9.
 */
fun replaceQueryParam(skuUrl: String, key: String, value: String): String {
    val uri = Uri.parse(skuUrl)
    val utParam = uri.getQueryParameter(key)
    if(utParam.isNullOrEmpty()) {

        //若之前未携带该字段 就直接拼接参数
        return appendQueryParam(skuUrl, key, value)
    }

    var jumpDeepLinkUrl = skuUrl
    // The old value is re-encoded with Uri.encode because getQueryParameter returned it decoded.
    // Matching succeeds only when the raw URL encoded it the same way.
    val utPrevious = "${key}=${Uri.encode(utParam)}"
    // The form with a trailing & is tried first, so a leading or middle pair is removed cleanly.
    // The ?pair form covers a pair that is the whole query, and the &pair form covers a last pair.
    if(jumpDeepLinkUrl.contains("$utPrevious&")) {
        jumpDeepLinkUrl = jumpDeepLinkUrl.replace("$utPrevious&", "")
    } else if(jumpDeepLinkUrl.contains("?$utPrevious")) {
        jumpDeepLinkUrl = jumpDeepLinkUrl.replace("?$utPrevious", "")
    } else if(jumpDeepLinkUrl.contains("&$utPrevious")) {
        jumpDeepLinkUrl = jumpDeepLinkUrl.replace("&$utPrevious", "")
    }
    val jumpUrl = Uri.parse(jumpDeepLinkUrl)
    jumpUrl.run {
        val jmpUrlBuilder = this.buildUpon()
        jmpUrlBuilder.appendQueryParameter(key, value)
        return jmpUrlBuilder.build().toString()
    }
}

/**
 * Appends key=value to whatever query already exists, without checking for the key, so a key that
 * is already present ends up twice.
 */
private fun appendQueryParam(skuUrl: String, key: String, value: String): String {
    val uri = Uri.parse(skuUrl)
    uri.run {
        val utBuilder = this.buildUpon()
        utBuilder.appendQueryParameter(key, value)
        return utBuilder.build().toString()
    }

}
