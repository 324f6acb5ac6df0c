/*
 * Mutable holder for topic and document fields. Every string defaults to empty and index defaults
 * to -1, so unset fields never read as null.
 */
package com.heytap.unified.unified_topic

class TopicStatData {
    var contentId: String = ""
    var contentSource: String = ""
    var topicId: String = ""
    var topicName: String = ""
    var followId: String = ""
    var commentId: String = ""
    var docId: String = ""
    var shareUrl: String = ""
    var index: Int = -1
    var followCommentUrl: String = ""
    var extraBundle: String = ""
    var openSource: String = ""
    var listUrl: String = ""
    var docUrl: String = ""
    var topicContentSource: String = ""
    var statTopicList: String = ""
}
