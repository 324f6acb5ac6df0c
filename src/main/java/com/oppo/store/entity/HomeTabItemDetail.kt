/*
 * Describes one home-tab entry; every field is nullable but defaults to an empty string, false or
 * -1 when not supplied.
 */
package com.oppo.store.entity

import androidx.annotation.Keep

@Keep
data class HomeTabItemDetail(
    var id: String? = "",
    var isLogin: Boolean? = false,
    var link: String? = "",
    var mediaType: Int? = -1,
    var pic: String? = "",
    var subPic: String? = "",
    var picJson: String? = "",
    var secondTitle: String? = "",
    var switchValue: Boolean? = false,
    var title: String? = ""
)
