/*
 * Holds one ad entry: its image, link, colours and guide-effect settings, plus mutable module
 * fields; each field has a default that applies when its constructor argument is omitted.
 */
package com.heytap.store.homemodule.data.twolevel

import androidx.annotation.Keep

@Keep
data class TwoLevelBean(
    val id: String = "", // 广告ID
    val tipColor: String = "",
    val adPic: String = "", // 预览图
    val backgroundColor: String = "",
    val url: String = "", // 点击的链接
    val guideEffectSwitch: Boolean = false,
    val guideEffectText: String = "",
    val closeBtnBackgroundColor: String = "",
    val closeBtnTextColor: String = "",
    var moduleCode: String = "",
    var moduleId: String = "",
    var weight: String = "",
    var adName: String = ""
)
