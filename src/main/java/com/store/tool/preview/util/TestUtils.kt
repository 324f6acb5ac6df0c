package com.store.tool.preview.util

import android.net.Uri
import com.heytap.store.base.core.state.UrlConfig

/**
 * Builds test links for the preview tools.
 */
class TestUtils private constructor() {

    /**
     * H5 page url a marketing preview opens as its scene: the current environment's h5 host plus
     * [path], with the product id and the rule id as query parameters. For example rule 968, path
     * "/cn/m/product/index" and product "29100" give
     * "https://<h5 host>/cn/m/product/index?skuId=29100&ruleId=968".
     */
    fun buildSceneUrl(ruleId: Int, path: String, productId: String): String {
        return Uri.parse(UrlConfig.ENV.h5Host + path).buildUpon()
            .appendQueryParameter("skuId", productId)
            .appendQueryParameter("ruleId", ruleId.toString())
            .build().toString()
    }

    companion object {
        val instance: TestUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TestUtils() }
    }
}
