/*
 * Mutable description of a thread, covering subject, content, images, video, circle and topics,
 * with nested CircleInfo and TopicInfo types for the last two.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
class ThreadInfo {
    var tid: Long = 0L
    var subject: String = ""
    var dateline: String = ""
    var replaceContent: String = ""
    var commentReadPermission: Int = 0
    var permission: Int = 0
    var tail: String = ""
    var imglist: List<PostImageBean>? = null
    var circle: CircleInfo? = null
    var shareLink: String = ""
    var topics: List<TopicInfo>? = null
    /**
     * Unlike the neighbouring vars, tags and aiStatus are vals, so code cannot reassign them.
     */
    val tags: List<String>? = null
    var summary: String = ""
    /**
     * Defaults to 1, while the other Int fields default to 0.
     */
    var auditStatus: Int = 1
    var shareSummary: String = ""
    val aiStatus: Int? = null
    var video: PostVideoBean? = null
    var seriesType: Int = 0

    @Keep
    class CircleInfo {
        var id: Long = 0
        var icon: String = ""
        var name: String = ""
        var desc: String = ""
        /**
         * Nullable Boolean, so null is possible besides true and false.
         */
        var isJoin: Boolean? = false
    }

    @Keep
    class TopicInfo{
        var id : Long = 0
        var name : String = ""
    }
}
