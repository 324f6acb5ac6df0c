/*
 * Holds the display settings for one content card as an immutable, serializable value with no
 * logic of its own; every field has a default, so callers set only what they need.
 */
package com.oppo.community.core.service.data.home

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ContentInfoBean @JvmOverloads constructor(
    //	话题详情页签id（topic_id）
    val topicId: Long = 0,

    //	圈子id
    val circleId: Long = 0,

    //	美化卡片背景
    val cardBackground: String? = "",

    //	美化图片url
    val imgUrl: String? = "",

    //	显示组件类型
    val contentType: Int = 0,

    //	专栏id
    val contentItem: Long = 0,

    //	指定标题icon
    val appointTitleIcon: String? = "",

    //	指定标题文本
    val appointTitleText: String? = "",

    //	指定标题颜色值
    val appointTitleColor: String? = "",

    //	是否显示按钮
    val isShowButton: Int = 0,

    //	是否显示更多
    val isShowMore: Int = 0,

    //	按钮描述
    val buttonDescribe: String? = "",

    //	按钮颜色值
    val buttonColorValue: String? = "",

    //	按钮描述颜色值
    val buttonDescribeColorValue: String? = "",

    //	0--不滑动 1--滑动
    val isScrolling: Int = 0,

    //	滑动组件前显示数量
    val showFrontNum: Int? = null
) : Serializable
