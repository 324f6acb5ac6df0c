/*
 * Starts a customer-service consultation for a product. If no message service is registered, or
 * the product's service page URL is not one it handles, the user is sent to that URL through the
 * login callback. Otherwise a product card and a panel payload are built as JSON text. They are
 * passed as query values to the message service's custom service page.
 */
package com.heytap.store.product.productdetail.delegate

import android.app.Activity
import com.heytap.store.base.core.util.TransformUtils
import com.heytap.store.message.service.IMessageService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product_support.util.loginWithCallbacks

/**
 * The sku id is appended to this prefix to form the card's product link.
 */
const val PRODUCT_URL_PREFIX = "https://store.example/cn/m/product/index?skuId="

const val CUST_SOURCE = "examplestore" //咨询来源
const val CUST_MEDIUM = "shangxiangye" //样式

/**
 * 启动自定义服务咨询
 * @param skuId String  用户如果购买的sku
 * @param dataBean ProductDetailDataBean
 */
fun startCustomService(activity: Activity, skuId: String, dataBean: ProductDetailDataBean) {

    val servicePageUrl: String = dataBean.servicePageUrl

    val messageService = HTAliasRouter.getInstance().getService(IMessageService::class.java)
    if (messageService == null || !messageService.isCustomServiceUrl(servicePageUrl)) {
        // Navigation runs inside the callback passed to loginWithCallbacks.
        loginWithCallbacks(true, {
            navigateToUrl(servicePageUrl, activity)
        })
    } else {
        // Card fields: the price as note, the name as title, the extra name as description, and
        // the first image as picture. A product link is added only when skuId is non-empty.
        val productBuilder = StringBuffer()
        productBuilder.append("{")
        productBuilder.append("\"card_note\": \"${dataBean.price}\"")
        productBuilder.append(", \"card_title\": \"${dataBean.name}\"")
        productBuilder.append(", \"card_desc\": \"${dataBean.nameExtra}\"")
        productBuilder.append(", \"card_picture\": \"${dataBean.firstImgUrl}\"")
        if (skuId.isNotEmpty()) {
            productBuilder.append(", \"card_url\": \"${PRODUCT_URL_PREFIX}$skuId\"")
        }

        // The panel embeds the card object. Its skuId comes from goodsDetailForm, not from the
        // skuId parameter, and is empty when that form is null.
        val panelBuilder = StringBuffer()
        panelBuilder.append("{")
                .append("\"cust_source\": \"$CUST_SOURCE\"")
                .append(", \"skuId\": \"" + (dataBean.goodsDetailForm?.goodsSkuId ?: "") + "\"")//商品skuid
                .append(", \"cust_medium\": \"$CUST_MEDIUM\"")
                .append(", \"product\": $productBuilder")
                .append("}}")

        if (messageService.isCustomServiceUrl(servicePageUrl)) {
            // Passes the service page URL with skuId and the panel JSON as zhiChiData through
            // TransformUtils.getSplitUrl.
            messageService.openCustomService(
                activity,
                TransformUtils.getSplitUrl(
                    servicePageUrl, "", mapOf(
                        "skuId" to (dataBean.goodsDetailForm?.goodsSkuId ?: "").toString(),
                        "zhiChiData" to panelBuilder.toString()
                    )
                )
            )
        }
    }
}
