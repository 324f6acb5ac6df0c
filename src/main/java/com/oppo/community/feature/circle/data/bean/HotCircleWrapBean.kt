/*
 * Wraps an optional HotCircleBean with card display settings: background, image, button text and
 * colors, a scrolling flag and a front count.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class HotCircleWrapBean @JvmOverloads constructor(
    val circleId: Long = 0L,
    val cardBackground: String? = "",
    val imgUrl: String? = "",
    val buttonDescribe: String? = "",
    val buttonColorValue: String? = "",
    val buttonDescribeColorValue: String? = "",
    val isScrolling: Int = 0,
    val showFrontNum: Int? = null,
    val hotCircle: HotCircleBean? = null
)
