/*
 * Sort options for topic posts, each pairing a numeric type code with a display label.
 */
package com.oppo.community.feature.topic.viewmodel.detail

enum class TopicType(val type: Int, val content: String) {
    ALL(2, "综合"),
    NEW(3, "最新"),
    HOT(1, "最热"),
}
