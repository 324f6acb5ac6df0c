/*
 * Maps the hottest and newest topic orders to codes 2 and 3, each with a label.
 */
package com.oppo.community.feature.chat.data

enum class TopicType(val type: Int, val content: String) {

    HOT(2, "最热"),
    NEW(3, "最新")
}
