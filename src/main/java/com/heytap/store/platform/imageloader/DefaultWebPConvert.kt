/*
 * Rewrites image URLs: GIF URLs are cut just after their first ".gif", and other URLs may get an
 * x-oss-process WebP parameter appended.
 */
package com.heytap.store.platform.imageloader

import android.net.Uri
import android.text.TextUtils

class DefaultWebPConvert:ImageLoaderConvert {
    private fun replaceQueryParam(url: String, key: String, value: String): String {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return url


        val regex = "($key=[^&]*)".toRegex()
        val replacement = "$key=$value"
        return url.replace(regex, replacement)
    }

    override fun convert(url: String): String {
        return if (url.contains(".gif", true)) {
            // Matching ignores case, so "a/b.GIF?w=1" becomes "a/b.GIF".
            url.subSequence(0, url.indexOf(".gif", 0, true) + 4).toString()


        } else if (ImageLoader.isWebpEnabled() && !url.contains("x-oss-process") && !url.contains("ocs-cn-north")) {
            // Runs only when WebP is enabled and the URL contains neither x-oss-process nor
            // ocs-cn-north; other URLs are returned unchanged.
            Uri.parse(url).buildUpon()
                .appendQueryParameter("x-oss-process", "image/format,webp/quality,Q_100").build().toString()
        } else url
    }
}
