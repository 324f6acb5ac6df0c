package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，提交举报成功时上报该事件
 */
class ReportSuccessEvent : UnifiedStatEvent() {
    init {
        setDataProviderImpl(ReportSuccessEventDataProviderImpl())
    }

    /**
     * Shares category_report with ReportFailedEvent. The two differ only in eventName and in their
     * key sets.
     */
    companion object {
        // 类别
        const val category = "category_report"
        // 事件名称
        const val eventName = "commit_report_success"
    }

    /**
     * Data provider for the ReportSuccessEvent, responsible for providing the data for the statistic event
     *
     */
    class ReportSuccessEventDataProviderImpl : AbstractEventDataProvider() {

        /**
         * Returns the outer eventName, since the nested companion holds only key names.
         */
        override fun getEventId(): String {
            return eventName
        }

        override fun getCategory(): String {
            return category
        }

        /**
         * The first six keys repeat ReportFailedEvent's strings exactly. costTime,
         * reportReasonList and beReportedId exist only here, and the error keys are absent.
         */
        companion object {
            // 是否是回复
            const val isReplyKey = "isReply"

            // 举报用时
            const val costTimeKey = "costTime"

            // 举报选择的分类信息
            const val reportReasonListKey = "reportReasonList"

            // 要举报的 comment/reply 的 id
            const val strIdKey = "strId"

            // 被举报的评论的id
            const val commentIdKey = "commentId"

            // 评论内容
            const val commentContentKey = "commentContent"

            // 被举报的回复的 id
            const val replyIdKey = "replyId"

            // 回复内容
            const val replyContentKey = "replyContent"

            // 被举报人的id
            const val beReportedIdKey = "beReportedId"
        }
    }
}
