/*
 * Serializable record of one comment's text, type, star score and product ids.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * All fields are nullable and default to null, so any subset may be set.
 */
@Keep
data class InfoEntity (
    var commentContent: String? =null,// 评价
    var commentType: String? =null,// 评价类型
    var star: Int? =null,// 分数
    var skuId: String? =null,// sku
    var spuId: String? =null, // spu
    var content: String? =null,
    var element: Boolean? =null,
): Serializable
