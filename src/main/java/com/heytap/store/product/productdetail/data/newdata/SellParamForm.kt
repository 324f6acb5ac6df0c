/*
 * One selling parameter: title, subtitle and icon URL, each defaulting to null.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class SellParamForm(
    var title: String? = null,   //标题
    var subTitle: String? = null,//副标题
    var icon: String? = null, //icon Url地址
)
