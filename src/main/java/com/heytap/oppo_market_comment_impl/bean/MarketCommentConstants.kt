/*
 * Groups the string keys and live-data event names shared by the market comment controllers, split
 * into bundle or extra keys under KEY and bus events under EVENT.
 */
package com.heytap.oppo_market_comment_impl.bean

object MarketCommentConstants {

    const val FEEDS = "feeds"
    object KEY {

        /**
         * Key under which browser comment parameters are passed as an extra.
         */
        const val EXTRA_BROWSER_COMMENT_PARAM = "key_extra_browser_comment_param"

        const val COMMENT_CHANGE_GLOBAL = "key_comment_change_global"

        // 评论/回复失败
        const val COMMENT_FAIL = "key_comment_fail"

        // sourceMedia
        const val SOURCE_MEDIA = "sourceMedia"

        // 话题详情全部评论页面
        const val IS_TOPIC_ALL_COMMENT_PAGE = "isTopicAllCommentPage"
    }

    object EVENT {

        /**
         * 打开回复页
         * [com.heytap.oppo_market_comment_impl.activity.MarketReplyPageActivity]
         */
        const val LAUNCH_COMMENT_REPLY_PAGE = "event_launch_comment_reply_page"

        /**
         * 评论列表/回复列表中的回复数量发送变化
         */
        const val ON_REPLY_COUNT_CHANGED = "event_on_reply_count_changed"

    }
}
