package com.heytap.store.base.core.util

import android.net.Uri

/**
 * Link helpers of the base pages.
 */
object TransformUtils {

    /** Deep link of the search page. */
    private const val SEARCH_PAGE_URL = "oppostore://www.store.example/app/store/search"

    /**
     * The url with path appended to its path (when not empty) and params added to its query
     * (a param already in the url is replaced). A null or empty url gives "".
     */
    @JvmStatic
    fun getSplitUrl(url: String?, path: String?, params: Map<String, String?>?): String {
        if (url.isNullOrEmpty()) return ""
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        if (!path.isNullOrEmpty()) builder.appendEncodedPath(path.trimStart('/'))
        if (!params.isNullOrEmpty()) {
            builder.clearQuery()
            for (name in uri.queryParameterNames) {
                if (params.containsKey(name)) continue
                for (value in uri.getQueryParameters(name)) builder.appendQueryParameter(name, value)
            }
            for ((key, value) in params) builder.appendQueryParameter(key, value ?: "")
        }
        return builder.build().toString()
    }

    /** True when the link is a quick app that this device can't open. */
    @JvmStatic
    fun isNoSupportQuickProgram(link: String?): Boolean = QuickAppUtil.isNoSupportQuickProgram(link)

    /** Deep link of the search page carrying the given parameters. */
    @JvmStatic
    fun getSearchPageDpUrl(dpAttach: Map<String, Any?>?): String {
        if (dpAttach.isNullOrEmpty()) return SEARCH_PAGE_URL
        return getSplitUrl(SEARCH_PAGE_URL, "", dpAttach.mapValues { it.value?.toString() })
    }
}
