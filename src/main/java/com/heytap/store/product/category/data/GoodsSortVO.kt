/*
 * Records which sort orders apply to a goods list: default, price, sales or stock, each as a
 * nullable flag.
 */
package com.heytap.store.product.category.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GoodsSortVO(
    // 是否按照默认排序
    val defaultSort: Boolean?,
    // 是否按照价格排序
    val price: Boolean?,
    // 是否按照销量排序
    val sale: Boolean?,
    // 是否按照库存排序
    val stock: Boolean?
) : Parcelable
