/*
 * Routes product-detail links, taken from the postcard's origin URL, to a rebuilt H5 product page,
 * to the web browser, or on to the native route. A /products/<digits>.html link first has its
 * skuId and query parameters moved onto the H5 product index URL, which is then opened through
 * DeeplinkHelper. Only if that throws does it join the /product/index path. Both kinds of link are
 * then stored in the bundle. Unless web browse mode is on, remote config, the is_native extra and
 * the product detail switch then choose between the browser and onContinue. Each path ends in
 * exactly one callback call.
 */
package com.heytap.store.product.productdetail.interceptor

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.PatternUtil
import com.heytap.store.base.core.util.deeplink.UrlParse
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Interceptor
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.platform.htrouter.launcher.business.getOriginUrl
import com.heytap.store.product.common.utils.ProductConfigUtil

@Interceptor(priority = 2)
class ProductDetailInterceptor : IInterceptor {
    override fun init(context: Context?) {}
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // A missing origin URL becomes empty, matches neither pattern and goes straight to
        // onContinue.
        var link = postcard.getOriginUrl() ?: ""
        val regex = "/products/[0-9]+.html[\\s\\S]*"
        val isProductLink = PatternUtil.find(link, regex)
        val isRn = PatternUtil.find(link, "/product/index[\\s\\S]*")
        if (isProductLink || isRn) {
            if (isProductLink) {
                // Takes the text between "products/" and the first ".html", e.g.
                // .../products/123.html?a=b gives 123.
                val skuId =
                    link.substring(link.indexOf("products/") + 9, link.indexOf(".html"))
                postcard.bundle.putString("skuId", skuId)
                try {
                    val parsisg = UrlParse()
                    val pMap = parsisg.getUrlParams(link)
                    val builder =
                        Uri.parse(UrlConfig.getH5Url("", "/cn/app/product/index")).buildUpon()
                    builder.appendQueryParameter("skuId", skuId)
                    // Every original query parameter is appended after skuId; the mapped result is
                    // not used.
                    pMap.mapValues {
                        builder.appendQueryParameter(it.key, it.value)
                    }
                    link = builder.toString()
                    val context = postcard.context
                    if (context is Activity) {
                        DeeplinkHelper.navigation(context, link)
                    }
                    // Interrupts even when the context is not an Activity, in which case nothing
                    // is opened.
                    callback.onInterrupt(Exception("show new product detail page"))
                    return
                } catch (ex: Exception) {
                    //拦截器不影响正常链路径
                }
            }
            // If the rebuild threw after the rewrite, link already holds the H5 address here.
            postcard.bundle.putString("original_link", link)
            postcard.bundle.putString("product_link", link)
            val transparent = postcard.bundle.getString("transparent", "")
            if (!transparent.isNullOrEmpty()) {
                SensorsBean.transparent = transparent
            }
            // 决定是否改用H5商品详情页
            if (!AppConfig.getInstance().webBrowseMode) {
                if (ProductConfigUtil.isProductH5Enabled()) {
                    openH5ProductDetail(postcard, callback, link)
                    return
                }
                // An empty is_native defers to product_detail_switch; "1" keeps the native page;
                // any other value opens H5.
                val isNative = postcard.bundle.getString("is_native", "")
                if (isNative.isNullOrEmpty()) {
                    if (!AppConfig.getInstance().product_detail_switch) {
                        openH5ProductDetail(postcard, callback, link)
                        return
                    }
                } else {
                    if (isNative != "1") {
                        openH5ProductDetail(postcard, callback, link)
                        return
                    }
                }
            }
        }
        callback.onContinue(postcard)
    }

    /**
     * Opens the link in the web browser only for an Activity context, then interrupts in every
     * case.
     */
    private fun openH5ProductDetail(
        postcard: Postcard,
        callback: InterceptorCallback,
        link: String
    ) {
        val context = postcard.context
        if (context is Activity) {
            val isBackClose = postcard.bundle.getString("isBackClose", "")
            //打开H5
            ActivityStartUtil.startWebBrowser(context, link, isBackClose, -1)
        }
        callback.onInterrupt(Exception("show h5 product detail page"))
    }
}
