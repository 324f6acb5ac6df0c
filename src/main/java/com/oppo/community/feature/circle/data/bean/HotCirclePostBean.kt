/*
 * Holds one post inside a HotCircleBean; every field has a non-null default, so a no-argument
 * instance is possible.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class HotCirclePostBean(
    val tid: Long = 0L,
    val uid: Long = 0L,
    val avatar: String = "https://t7.baidu.com/it/u=4198287529,2774471735&fm=193&f=GIF",
    val title: String = "生活中与同事、友人对话有时会很尴尬。如果你失言，说错了话，你可能会变得紧生活中与同事、友人对话有时会很尴尬。如果你失言，说错了话，你可能会变得紧"
)
