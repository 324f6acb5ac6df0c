/*
 * Holds a topic-detail reply: a status code, a description and nullable data carrying the topic,
 * its documents and a total count.
 */
package com.heytap.unified.unified_topic.bean

/**
 * TopicViewModel builds an instance with code -1, empty desc and null data when a reply has no
 * body.
 */
class TopicDetailResponse(
    var code: Int,
    var desc: String = "",
    var data: TopicDetail?
) {
    /**
     * Prints only code and desc, leaving the nested data out.
     */
    override fun toString(): String {
        return "TopicDetailResponse(code=$code, desc=$desc)"
    }

    class TopicDetail(
        var topic: Topic,
        var topicDocs: Array<TopicDocs>,
        var total: Int
    )

    class Topic(
        var topicId: String,
        var topicTitle: String,
        var introduction: String,
        var topicPicUrl: String,
        var joinCount: Int,//参与人数
        var hotPartInCount: Int,//热度
        var topicTags: String
    )

    class TopicDocs(
        var docId: String,
        var docTitle: String,
        var docUrl: String,
        var docImage: String,
        var isMain: String,
        var source: String?
    )
}
