/*
 * Immutable, Serializable holder for one content card's ids, image and background strings, title
 * and button styling, and Int flags; every property has a default, so callers can pass any subset.
 */
package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ContentInfoBean @JvmOverloads constructor(
    val topicId:Long = 0,
    val circleId:Long = 0,
    val cardBackground:String ? = "",
    val imgUrl:String ? = "",
    val contentType:Int = 0,
    val contentItem:Long = 0,
    val appointTitleIcon:String ? = "",
    val appointTitleText: String ? = "",
    val appointTitleColor: String ? = "",
    val isShowButton: Int = 0,
    val isShowMore: Int = 0,
    val buttonDescribe:String ? = "",
    val buttonColorValue:String ? ="",
    val buttonDescribeColorValue:String ? = "",
    val isScrolling: Int = 0,
    val showFrontNum: Int? = null,
): Serializable
