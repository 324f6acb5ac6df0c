package com.heytap.unified.comment.base.common

/** A topic that can be attached to a comment, as the topic list sends it. */
class TopicBean(
    var topicId: String? = null,
    var topicTitle: String? = null,
    var topicPicUrl: String? = null,
    /** How many people take part in the topic. */
    var joinCount: Int = 0,
    /** The topic's tags (hot, new, ...); the list shows the first one's picture. */
    var tagInfos: List<TagInfo> = emptyList()
) {
    /** One tag of a topic: the picture shown beside its title. */
    class TagInfo(
        var tagUrl: String = ""
    )
}
