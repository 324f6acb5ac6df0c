package com.heytap.unified.comment.base.common

/** A topic that can be attached to a comment, as the topic list sends it. */
class TopicBean(
    var topicId: String? = null,
    var topicTitle: String? = null,
    var topicPicUrl: String? = null
)
