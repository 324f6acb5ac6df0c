/*
 * Holds the bottom bar's customer-service and home links, its main and sub buttons, a top text and
 * whether to show the cart. Every field is nullable and has no default, so each must be passed.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class BottomBar(
                    /**
                     * 客服链接
                     */
                    val customerServicePage: String?,

                    /**
                     * 引导跳转到首页
                     */
                    val indexUrl: String?,

                    val main: ButtonBean?,

                    val marginTopText: String?,

                    val showCart: Boolean?,
                    val sub: ButtonBean?,
)
