package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，提交举报失败时上报该事件
 */
class ReportFailedEvent : UnifiedStatEvent() {
    init {
        setDataProviderImpl(ReportFailedEventDataProviderImpl())
    }

    /**
     * Same category as ReportSuccessEvent. Only eventName separates failed report submissions from
     * successful ones.
     */
    companion object {
        // 类别
        const val category = "category_report"
        // 事件名称
        const val eventName = "commit_report_failed"
    }

    /**
     * Data provider for the ReportFailedEvent, responsible for providing the data for the statistic event
     *
     */
    class ReportFailedEventDataProviderImpl : AbstractEventDataProvider() {

        /**
         * Resolves to the outer class's eventName, because the nested companion declares no
         * constant of that name.
         */
        override fun getEventId(): String {
            return eventName
        }

        override fun getCategory(): String {
            return category
        }

        /**
         * Key strings duplicate ReportSuccessEvent's where they overlap. Changing one side alone
         * splits the same field into two names.
         */
        companion object {
            // 是否是回复
            const val isReplyKey = "isReply"

            // 错误信息
            const val errorMsgKey = "errorMsg"

            // 错误码
            const val errorCodeKey = "errorCode"

            // 要举报的 comment/reply 的 id
            const val strIdKey = "strId"

            // 评论的id
            const val commentIdKey = "commentId"

            // 评论内容
            const val commentContentKey = "commentContent"

            // 回复的 id
            const val replyIdKey = "replyId"

            // 回复内容
            const val replyContentKey = "replyContent"
        }
    }
}
