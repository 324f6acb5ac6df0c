package com.heytap.unified.comment.base.common

/**
 * A topic typed into the input text: its first and last character index in the text, its title
 * and id.
 */
class TopicTag(
    var start: Int,
    var end: Int,
    var topicTitle: String,
    var topicId: String
) {
    fun clone(): TopicTag = TopicTag(start, end, topicTitle, topicId)
}
