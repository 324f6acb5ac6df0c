/*
 * Carries a banner's display data: an image URL or resource id, a link, its order, a start and end
 * time, and flags. Every field is nullable and defaults to null. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.oppo.store.action.model.bean

import androidx.annotation.Keep

@Keep
data class BannerBean(
        var id: Long? = null,
        var url: String? = null,
        var imgResId: Int? = null,
        var link: String? = null,
        var seq: Int? = null,
        var beginAt: Long? = null,
        var endAt: Long? = null,
        var title: String? = null,
        var isLogin: Int? = null,
        var moduleCode: String? = null,
        var jsonUrl: String? = null,
        var video: String? = null,
        var style: Int? = null,
        var isShow: Int? = null
)
