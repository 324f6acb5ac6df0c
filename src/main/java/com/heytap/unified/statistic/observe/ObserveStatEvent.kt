/*
 * Subscribes one handler to a fixed set of statistics event classes under a caller-supplied
 * private bus key, by handing each class to UnifiedStatEventManager. The classes sit in six
 * private lists grouped by feature: comment, thumb-up, report, blacklist, topic dialog and topic
 * pages. registerHandlers walks these lists in that order and then subscribes the two generic
 * types CommentStatEvent and TopicStatEvent. Two classes, CommentListStayDurationEvent and
 * GetReportReasonListDurationEvent, go through observeStatEventForever, and every other class goes
 * through observeStatEvent.
 */
package com.heytap.unified.statistic.observe

import com.heytap.unified.statistic.events.AddBlackListEvent
import com.heytap.unified.statistic.events.AddBlackListFailedEvent
import com.heytap.unified.statistic.events.AddBlackListSuccessEvent
import com.heytap.unified.statistic.events.CancelBlackListButtonEvent
import com.heytap.unified.statistic.events.CancelBlackListButtonFailedEvent
import com.heytap.unified.statistic.events.CancelBlackListButtonSuccessEvent
import com.heytap.unified.statistic.events.CancelDeleteCommentEvent
import com.heytap.unified.statistic.events.CancelSelectGifEvent
import com.heytap.unified.statistic.events.CancelThumbUpCommentEvent
import com.heytap.unified.statistic.events.ChildModeDialogCloseEvent
import com.heytap.unified.statistic.events.ChildModeDialogShowEvent
import com.heytap.unified.statistic.events.ClickAddBlackListButtonEvent
import com.heytap.unified.statistic.events.ClickAddBlackListButtonStatusEvent
import com.heytap.unified.statistic.events.ClickCancelBlackListButtonEvent
import com.heytap.unified.statistic.events.ClickCancelBlackListButtonStatusEvent
import com.heytap.unified.statistic.events.ClickCommentBarEvent
import com.heytap.unified.statistic.events.ClickCommentContentEvent
import com.heytap.unified.statistic.events.ClickCommentCrossButtonEvent
import com.heytap.unified.statistic.events.ClickCommentEmojiButtonEvent
import com.heytap.unified.statistic.events.ClickCommentFastButtonEvent
import com.heytap.unified.statistic.events.ClickCommentGifButtonEvent
import com.heytap.unified.statistic.events.ClickCommentListTopicEvent
import com.heytap.unified.statistic.events.ClickCommentLongEvent
import com.heytap.unified.statistic.events.ClickCommentPicButtonEvent
import com.heytap.unified.statistic.events.ClickCommentSendButtonEvent
import com.heytap.unified.statistic.events.ClickCommentTopicBtnEvent
import com.heytap.unified.statistic.events.ClickReplyButtonEvent
import com.heytap.unified.statistic.events.ClickReplyContentEvent
import com.heytap.unified.statistic.events.ClickReportButtonEvent
import com.heytap.unified.statistic.events.ClickUserAvatarEvent
import com.heytap.unified.statistic.events.ClickUserNickNameEvent
import com.heytap.unified.statistic.events.CommentBarExposeEvent
import com.heytap.unified.statistic.events.CommentFailedEvent
import com.heytap.unified.statistic.events.CommentListExposeEvent
import com.heytap.unified.statistic.events.CommentListStayDurationEvent
import com.heytap.unified.statistic.events.CommentStatEvent
import com.heytap.unified.statistic.events.CommentSuccessEvent
import com.heytap.unified.statistic.events.CommitReportEvent
import com.heytap.unified.statistic.events.ConfirmDeleteCommentEvent
import com.heytap.unified.statistic.events.DeleteCommentEvent
import com.heytap.unified.statistic.events.DeleteCommentFailedEvent
import com.heytap.unified.statistic.events.DeleteCommentSuccessEvent
import com.heytap.unified.statistic.events.DeleteCommentTopicEvent
import com.heytap.unified.statistic.events.GetCommentListEvent
import com.heytap.unified.statistic.events.GetCommentListFailedEvent
import com.heytap.unified.statistic.events.GetCommentListSuccessEvent
import com.heytap.unified.statistic.events.GetCommentTopicListExposeEvent
import com.heytap.unified.statistic.events.GetCommentTopicListStayDurEvent
import com.heytap.unified.statistic.events.GetReportReasonListDurationEvent
import com.heytap.unified.statistic.events.GetReportReasonListEvent
import com.heytap.unified.statistic.events.GetReportReasonListFailedEvent
import com.heytap.unified.statistic.events.GetReportReasonListSuccessEvent
import com.heytap.unified.statistic.events.ReCancelDeleteCommentEvent
import com.heytap.unified.statistic.events.ReportFailedEvent
import com.heytap.unified.statistic.events.ReportSuccessEvent
import com.heytap.unified.statistic.events.SelectGifEvent
import com.heytap.unified.statistic.events.ThumbUpCommentEvent
import com.heytap.unified.statistic.events.TopicContentBackBtnClickEvent
import com.heytap.unified.statistic.events.TopicContentCommentBtnClickEvent
import com.heytap.unified.statistic.events.TopicContentExposeEvent
import com.heytap.unified.statistic.events.TopicContentLoadFailedEvent
import com.heytap.unified.statistic.events.TopicContentLoadSuccessEvent
import com.heytap.unified.statistic.events.TopicContentMoreBtnClickEvent
import com.heytap.unified.statistic.events.TopicContentStayDurationEvent
import com.heytap.unified.statistic.events.TopicDetailBackBtnClickEvent
import com.heytap.unified.statistic.events.TopicDetailDescribeClickEvent
import com.heytap.unified.statistic.events.TopicDetailIndexClickEvent
import com.heytap.unified.statistic.events.TopicDetailPicLoadFailedEvent
import com.heytap.unified.statistic.events.TopicDetailPicLoadSuccessEvent
import com.heytap.unified.statistic.events.TopicDetailPicSlideEvent
import com.heytap.unified.statistic.events.TopicDetailPicStayDurationEvent
import com.heytap.unified.statistic.events.TopicDetailStayDurationEvent
import com.heytap.unified.statistic.events.TopicFollowBackBtnClickEvent
import com.heytap.unified.statistic.events.TopicFollowCommentBtnClickEvent
import com.heytap.unified.statistic.events.TopicFollowMoreActionClickEvent
import com.heytap.unified.statistic.events.TopicFollowPicLoadFailedEvent
import com.heytap.unified.statistic.events.TopicFollowPicLoadSuccessEvent
import com.heytap.unified.statistic.events.TopicFollowPicSlideEvent
import com.heytap.unified.statistic.events.TopicFollowPicStayDurationEvent
import com.heytap.unified.statistic.events.TopicFollowShareBtnClickEvent
import com.heytap.unified.statistic.events.TopicFollowStayDurationEvent
import com.heytap.unified.statistic.events.TopicListBackBtnClickEvent
import com.heytap.unified.statistic.events.TopicListStayDurationEvent
import com.heytap.unified.statistic.events.TopicStatEvent
import com.heytap.unifiedstatistic.AbstractUnifiedStatHandler
import com.heytap.unifiedstatistic.UnifiedStatEvent
import com.heytap.unifiedstatistic.UnifiedStatEventManager

/**
* Description    : 上报事件批量注册
 */
class ObserveStatEvent {
    /**
     * The lists are built once, when the companion is initialised, and are read only by
     * registerHandlers. Nothing records earlier calls, so calling registerHandlers again with the
     * same key and handler repeats every subscription request. Each call issues 84 requests: 33
     * comment, 2 thumb-up, 8 report, 10 blacklist, 3 topic-dialog and 26 topic-page classes, plus
     * the two generic types.
     */
    companion object {
        /**
         * Description : 评论统计事件池
         */
        private val commentEvents = arrayListOf<Class<out UnifiedStatEvent>>(
            GetCommentListEvent::class.java, GetCommentListFailedEvent::class.java,
            GetCommentListSuccessEvent::class.java, CommentListExposeEvent::class.java,
            CommentListStayDurationEvent::class.java, ClickCommentBarEvent::class.java,
            ClickReplyButtonEvent::class.java, ClickReplyContentEvent::class.java,
            ClickCommentContentEvent::class.java, CommentBarExposeEvent::class.java,
            ClickUserAvatarEvent::class.java, ClickUserNickNameEvent::class.java,
            ClickCommentFastButtonEvent::class.java, ClickCommentEmojiButtonEvent::class.java,
            ClickCommentGifButtonEvent::class.java, ClickCommentPicButtonEvent::class.java,
            ClickCommentSendButtonEvent::class.java, CommentSuccessEvent::class.java,
            CommentFailedEvent::class.java, DeleteCommentEvent::class.java,
            DeleteCommentSuccessEvent::class.java, DeleteCommentFailedEvent::class.java,
            ClickCommentCrossButtonEvent::class.java, ClickCommentLongEvent::class.java,
            CancelDeleteCommentEvent::class.java, ConfirmDeleteCommentEvent::class.java,
            ReCancelDeleteCommentEvent::class.java, ChildModeDialogCloseEvent::class.java,
            ChildModeDialogShowEvent::class.java, SelectGifEvent::class.java,
            CancelSelectGifEvent::class.java, ClickCommentTopicBtnEvent::class.java,
            DeleteCommentTopicEvent::class.java
        )

        /**
         * Description : 点赞统计事件池
         */
        private val thumbUpEvents = arrayListOf<Class<out UnifiedStatEvent>>(
            ThumbUpCommentEvent::class.java, CancelThumbUpCommentEvent::class.java
        )


        /**
         * Description : 举报统计事件池
         */
        private val reportEvents = arrayListOf<Class<out UnifiedStatEvent>>(
            ClickReportButtonEvent::class.java, GetReportReasonListEvent::class.java,
            GetReportReasonListFailedEvent::class.java, GetReportReasonListSuccessEvent::class.java,
            GetReportReasonListDurationEvent::class.java, CommitReportEvent::class.java,
            ReportFailedEvent::class.java, ReportSuccessEvent::class.java
        )

        /**
         * Description : 黑名单统计事件池
         */
        private val blackListEvents = arrayListOf<Class<out UnifiedStatEvent>>(
            ClickAddBlackListButtonEvent::class.java, ClickAddBlackListButtonStatusEvent::class.java,
            AddBlackListEvent::class.java, AddBlackListFailedEvent::class.java,
            AddBlackListSuccessEvent::class.java, ClickCancelBlackListButtonEvent::class.java,
            ClickCancelBlackListButtonStatusEvent::class.java, CancelBlackListButtonEvent::class.java,
            CancelBlackListButtonFailedEvent::class.java, CancelBlackListButtonSuccessEvent::class.java
        )

        /**
         * Description : 评论弹框统计事件池
         */
        private val topicDialogEvents = arrayListOf<Class<out UnifiedStatEvent>>(
            GetCommentTopicListExposeEvent::class.java, GetCommentTopicListStayDurEvent::class.java,
            ClickCommentListTopicEvent::class.java
        )

        /**
         * Description : 话题页统计事件池
         */
        private val topicListEvents = arrayListOf<Class<out UnifiedStatEvent>>(
            TopicDetailStayDurationEvent::class.java, TopicDetailBackBtnClickEvent::class.java,
            TopicDetailIndexClickEvent::class.java, TopicDetailDescribeClickEvent::class.java,
            TopicDetailPicLoadFailedEvent::class.java, TopicDetailPicLoadSuccessEvent::class.java,
            TopicDetailPicSlideEvent::class.java, TopicDetailPicStayDurationEvent::class.java,
            TopicFollowBackBtnClickEvent::class.java, TopicFollowMoreActionClickEvent::class.java,
            TopicFollowPicLoadFailedEvent::class.java, TopicFollowPicLoadSuccessEvent::class.java,
            TopicFollowPicSlideEvent::class.java, TopicFollowPicStayDurationEvent::class.java,
            TopicFollowStayDurationEvent::class.java, TopicFollowCommentBtnClickEvent::class.java,
            TopicFollowShareBtnClickEvent::class.java, TopicListBackBtnClickEvent::class.java,
            TopicListStayDurationEvent::class.java, TopicContentBackBtnClickEvent::class.java,
            TopicContentCommentBtnClickEvent::class.java, TopicContentExposeEvent::class.java,
            TopicContentLoadFailedEvent::class.java, TopicContentLoadSuccessEvent::class.java,
            TopicContentMoreBtnClickEvent::class.java, TopicContentStayDurationEvent::class.java
        )

        /**
         * Description : 注册统计事件池
         */
        fun registerHandlers(handler: AbstractUnifiedStatHandler, privateBusKey: String) {
            // Walks the 33 comment classes in list order. Only one of them takes the forever
            // route, so 32 requests go to observeStatEvent and one goes to
            // observeStatEventForever.
            for (commentEvent in commentEvents) {
                // Compares Class objects, so the match is by exact class. A subclass of
                // CommentListStayDurationEvent placed in the list would fall to the else branch.
                if(commentEvent == CommentListStayDurationEvent::class.java) {
                    // For example, the fifth entry, CommentListStayDurationEvent, lands here,
                    // while GetCommentListEvent and the other 31 classes take the else branch. How
                    // the two manager calls differ is decided by UnifiedStatEventManager.
                    UnifiedStatEventManager.observeStatEventForever(privateBusKey, commentEvent, handler)
                } else {
                    // All comment classes share the same bus key and handler instance, so a single
                    // handler receives every comment event posted under privateBusKey.
                    UnifiedStatEventManager.observeStatEvent(privateBusKey, commentEvent, handler)
                }
            }

            // Both thumb-up classes use the plain subscription; neither is singled out.
            for (thumbUpEvent in thumbUpEvents) {
                // Same key and handler as the comment loop, so thumb-up events reach the same
                // handler.
                UnifiedStatEventManager.observeStatEvent(privateBusKey, thumbUpEvent, handler)
            }

            // Walks the 8 report classes. As in the comment loop, exactly one of them is routed to
            // the forever variant.
            for (reportEvent in reportEvents) {
                // The match is on the exact class GetReportReasonListDurationEvent, the fifth
                // entry of reportEvents. The other 7 report classes fall to the else branch.
                if(reportEvent == GetReportReasonListDurationEvent::class.java) {
                    // This is the second and last class in the whole method that is registered
                    // through observeStatEventForever.
                    UnifiedStatEventManager.observeStatEventForever(privateBusKey, reportEvent, handler)
                } else {
                    // The remaining report classes, such as ClickReportButtonEvent and
                    // ReportSuccessEvent, use the ordinary subscription.
                    UnifiedStatEventManager.observeStatEvent(privateBusKey, reportEvent, handler)
                }
            }

            // Registers all 10 blacklist classes the same way, including the status and success or
            // failure variants.
            for (blackListEvent in blackListEvents) {
                // No class in this list is treated specially, so adding a blacklist event only
                // needs a new list entry.
                UnifiedStatEventManager.observeStatEvent(privateBusKey, blackListEvent, handler)
            }

            // Registers the 3 topic-dialog classes. GetCommentTopicListStayDurEvent is among them,
            // and unlike the two duration classes above it uses observeStatEvent.
            for (topicDialogEvent in topicDialogEvents) {
                // Same private key and handler as every other group.
                UnifiedStatEventManager.observeStatEvent(privateBusKey, topicDialogEvent, handler)
            }

            // Registers the 26 topic-page classes. All of them, including
            // TopicFollowStayDurationEvent and TopicListStayDurationEvent, use observeStatEvent. A
            // new topic event class gets a subscription only if it is added to topicListEvents.
            for (topicListEvent in topicListEvents) {
                // TopicFollowStayDurationEvent and TopicListStayDurationEvent report identical
                // eventId and eventDate values, but they are separate classes and so receive
                // separate subscriptions here.
                UnifiedStatEventManager.observeStatEvent(privateBusKey, topicListEvent, handler)
            }

            // CommentStatEvent is not in any list and is subscribed on its own, after all
            // list-based registrations.
            UnifiedStatEventManager.observeStatEvent(privateBusKey, CommentStatEvent::class.java, handler)

            // TopicStatEvent takes its category and event id from fields set on each instance.
            // This one subscription therefore covers any id pair a caller assigns, without a
            // dedicated class per event.
            UnifiedStatEventManager.observeStatEvent(privateBusKey, TopicStatEvent::class.java, handler)
        }
    }
}
