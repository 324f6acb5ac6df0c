/*
 * Holds four nullable, mutable strings with no defaults, so each must be passed when constructing.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class IdentityInfoVO(
    /**
     * 身份编码
     */
    var code: String?,
    /**
     * 跳转链接
     */
    var link: String?,
    /**
     * 身份名称
     */
    var title: String?,
    /**
     * 身份图片
     */
    var icon: String?
)
