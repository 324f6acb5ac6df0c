/*
 * Holds only the parameter key names shared by comment statistics events; the class has no
 * instance members.
 */
package com.heytap.unified.statistic.events

class UnifiedCommentBaseEvent {
    companion object {
        const val commentIdKey = "comment_id"
        const val replyIdKey = "reply_id"
        const val commentOwnerIdKey = "comment_owner_id"
        const val replyOwnerIdKey = "reply_owner_id"
    }
}
