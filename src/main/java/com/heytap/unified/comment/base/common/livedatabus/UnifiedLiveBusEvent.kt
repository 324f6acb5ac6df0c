/*
 * Holds the string keys that name events on the comment event bus, grouped by use: item actions,
 * messages, the topic module, and blacklist and comment zone state. A dispatcher and its listeners
 * only meet when they use the identical string, so both sides should refer to these constants
 * rather than repeat literals.
 */
package com.heytap.unified.comment.base.common.livedatabus

/**
 * Only the companion object is used, and the class itself carries no state.
 */
class UnifiedLiveBusEvent {
    companion object {
        /**
         * 其他事件
         * */
         const val EVENT_CANCEL_THUMP_UP = "event_cancel_thump_up"
         /**
          * Thumb-up and its cancel are separate keys, so a listener following like state must
          * observe both EVENT_THUMB_UP and EVENT_CANCEL_THUMP_UP.
          */
         const val EVENT_THUMB_UP = "event_thumb_up"
         const val EVENT_REPORT_COMMENT = "event_report_comment"
         const val EVENT_DELETE_COMMENT = "event_delete_comment"
         const val EVENT_LOGIN_STATE_CHANGE = "event_login_state_change"
         /**
          * These two values lack the event_ prefix that most keys here carry, so any prefix-based
          * matching would miss them.
          */
         const val EVENT_USER_NAME_CLICK = "user_name_click"
         const val EVENT_USER_AVATAR_CLICK = "user_avatar_click"
         /**
          * The DB keys cover adding comment and thumb-up records and reading thumb-up status and
          * all comments.
          */
         const val EVENT_ADD_COMMENT_TO_DB = "event_add_comment_to_db"
         const val EVENT_ADD_THUMB_UP_STATUS_TO_DB = "event_add_thumb_up_status_to_db"
         const val EVENT_GET_THUMB_UP_STATUS_FROM_DB = "event_get_thumb_up_status_from_db"
         const val EVENT_GET_ALL_COMMENT_FROM_DB = "event_get_all_comment_from_db"

        /**
         * Reply-level counterparts of the comment thumb-up and reply keys use distinct values, so
         * reply actions reach only reply listeners.
         */
        const val EVENT_REPLY_CANCEL_THUMP_UP = "event_reply_cancel_thump_up"
        const val EVENT_REPLY_THUMB_UP = "event_reply_thumb_up"
        const val EVENT_REPLY_COMMENT = "event_reply_comment"
        const val EVENT_REPLY_REPLY = "event_reply_reply"

        /**
         * The constant name and its value differ in word order, with show_fast in the name and
         * comment_show in the value, so search by the constant.
         */
        const val EVENT_SHOW_FAST_COMMENT = "event_comment_show_fast"


        /**
         * 消息接口
         * */
         const val EVENT_COMMENT_SHOW_TOAST = "event_comment_show_toast"
         const val EVENT_COMMENT_BOX_CLOSE = "event_comment_box_close"
         const val EVENT_COMMENT_SHOW_BAR = "event_show_comment_bar"
         const val EVENT_COMMENT_CHANGE = "event_comment_change"
         const val EVENT_COMMENT_COMMON_DATA = "event_comment_common_data"
         const val EVENT_COMMENT_PIC_CLICK = "event_comment_pic_click"
         const val EVENT_PIC_SELECT_CONFIRM = "event_pic_select_confirm"
         const val EVENT_REPLACE_GUIDANCE = "event_replace_guidance"

        /**
         * 评论投稿失败后通知UI层的消息事件
         * */
         const val EVENT_COMMENT_FAIL = "event_comment_fail"

         /**
          * Sending a comment and sending a reply are separate keys, and
          * EVENT_SEND_PICTURES_COMMENT_ACTION below is a third send key for picture comments.
          */
         const val EVENT_SEND_COMMENT_ACTION = "event_send_comment_action"
         const val EVENT_SEND_REPLY_ACTION = "event_send_reply_action"

         const val EVENT_PAGE_ANCHOR = "event_page_anchor"


        /**
         * Topic 模块使用
         * */
         const val EVENT_TOPIC_START_DOC_DETAIL_ACTIVITY = "event_topic_start_doc_detail_activity"
         const val EVENT_TOPIC_REPLY_COMMENT = "event_topic_reply_comment"
         const val EVENT_TOPIC_SHOW_SHARE_OPTION = "event_topic_reply_comment"
         const val EVENT_TOPIC_COMMON_DATA = "event_topic_common_data"
         const val EVENT_SEND_PICTURES_COMMENT_ACTION = "event_send_pictures_comment_action"
         const val EVENT_TOPIC_SET_SHARE_DATA = "event_topic_set_share_data"
         const val EVENT_TOPIC_SHOW_PIC_DETAIL = "event_topic_show_pic_detail"

         const val EVENT_UPLOAD_PICTURES_TO_OCS_FAILED = "event_upload_pictures_to_ocs_failed"
         const val EVENT_COMMENT_CONTEXT_MENU_HIDE = "event_comment_context_menu_hide"


        /**
         * 黑名单
         * */
         const val EVENT_ADD_BLACK_LIST = "event_add_black_list"
         const val EVENT_REMOVE_BLACK_LIST = "event_remove_black_list"
         /**
          * Enter and leave zone keys form a pair, as do the loading begin and end keys and the
          * input dialog show and hide keys, so observe both halves to track the state.
          */
         const val EVENT_ON_ENTER_COMMENT_ZONE = "event_on_enter_comment_zone"
         const val EVENT_ON_LEAVE_COMMENT_ZONE = "event_on_leave_comment_zone"
         const val EVENT_REPORT_COMMENT_SUCCESS = "event_report_comment_success"
         /**
          * Both loading keys lack the event_ prefix.
          */
         const val EVENT_COMMENT_ROOT_LAYOUT_LOADING_BEGIN = "comment_root_layout_loading_begin"
         const val EVENT_COMMENT_ROOT_LAYOUT_LOADING_END = "comment_root_layout_loading_end"
         const val EVENT_COMMENT_INPUT_DIALOG_SHOW = "event_comment_input_dialog_show"
         const val EVENT_COMMENT_INPUT_DIALOG_HIDE = "event_comment_input_dialog_hide"
         /**
          * Click and long-press keys exist separately for comments and for replies.
          */
         const val EVENT_COMMENT_ITEM_CLICK = "event_comment_item_click"
         const val EVENT_REPLY_ITEM_CLICK = "event_reply_item_click"
         const val EVENT_COMMENT_ITEM_LONG_PRESSED = "event_comment_item_long_pressed"
         const val EVENT_REPLY_ITEM_LONG_PRESSED = "event_reply_item_long_pressed"
         const val EVENT_COMMENT_GET_ARTICLE_INFO = "event_comment_get_article_info"
         const val EVENT_COMMENT_DIS_LIKE_CLICK = "event_comment_dis_like_click"
    }
}
