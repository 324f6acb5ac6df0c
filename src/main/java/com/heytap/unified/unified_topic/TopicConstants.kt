/*
 * Declares the string keys under which topic page values, such as URLs, ids, names, index, sources
 * and extras, and statistics values are stored and read. The keys are grouped by their
 * key_topic_stat and key_topic_doc_stat prefixes.
 */
package com.heytap.unified.unified_topic

/**
 * The class holds only companion constants, and its instances carry no state.
 */
class TopicConstants {
    /**
     * As const val, each key is inlined into the code that uses it. Changing a value therefore
     * requires rebuilding both the writer and the reader of that entry, or they will look under
     * different strings. Every value starts with key_topic_ and all are distinct, so no two keys
     * overwrite each other in a map keyed by them.
     */
    companion object {
        /**
         * 话题详情页地址
         */
        const val TOPIC_URL_KEY = "key_topic_url"

        /**
         * 入口索引点
         */
        const val TOPIC_INDEX_KEY = "key_topic_index"

        /**
         * 话题id
         */
        const val TOPIC_ID_KEY = "key_topic_id"

        /**
         * 话题名称
         */
        const val TOPIC_NAME_KEY = "key_topic_name"

        /**
         * followId
         */
        const val TOPIC_FOLLOW_ID_KEY = "key_topic_follow_id"

        /**
         * commentId
         */
        const val TOPIC_COMMENT_ID_KEY = "key_topic_comment_id"

        /**
         * docId
         */
        const val TOPIC_DOC_ID_KEY = "key_topic_doc_id"

        /**
         * 话题分享页地址
         */
        const val TOPIC_SHARE_URL_KEY = "key_topic_share_url"

        /**
         * 话题imgUrl地址
         */
        const val TOPIC_IMAGE_URL_KEY = "key_topic_image_url"

        /**
         * followComment url
         */
        const val TOPIC_FOLLOW_COMMENT_URL_KEY = "key_topic_follow_comment_url"

        /**
         * 话题扩展参数
         */
        const val TOPIC_EXTRA_BUNDLE_KEY = "key_topic_extra_bundle"

        /**
         * 话题来源
         */
        const val TOPIC_OPEN_SOURCE_KEY = "key_topic_open_source"

        /**
         * 话题列表url
         */
        const val TOPIC_LIST_URL_KEY = "key_topic_list_url"

        /**
         * 话题文档url
         */
        const val TOPIC_DOC_URL_KEY = "key_topic_doc_url"

        /**
         * 文档内容来源
         */
        const val TOPIC_CONTENT_SOURCE_KEY = "key_topic_content_source"

        /**
         * 文档内容ID
         */
        const val DOC_STAT_CONTENT_ID_KEY = "key_topic_doc_stat_content_id"

        /**
         * 文档来源
         */
        const val DOC_STAT_CONTENT_SOURCE_KEY = "key_topic_doc_stat_content_source"

        /**
         * 文档URL
         */
        const val DOC_STAT_CONTENT_URL_KEY = "key_topic_doc_stat_content_url"

        /**
         * topic list
         */
        const val STAT_TOPIC_LIST_KEY = "key_topic_stat_topic_list"

        /**
         * stat loc id
         */
        const val STAT_LOC_ID_KEY = "key_topic_stat_loc_id"

        /**
         * stat topic id
         */
        const val STAT_TOPIC_ID_KEY = "key_topic_stat_topic_id"

        /**
         * stat topic source
         */
        const val STAT_TOPIC_SOURCE_KEY = "key_topic_stat_topic_source"

        /**
         * 统计followId
         */
        const val STAT_FOLLOW_ID_KEY = "key_topic_stat_follow_id"

        /**
         * 统计tab
         */
        const val STAT_TAB_KEY = "key_topic_stat_tab"

        /**
         * 统计owner id
         */
        const val STAT_OWNER_ID_KEY = "key_topic_stat_owner_id"

        /**
         * 统计内容url
         */
        const val STAT_CONTENT_URL_KEY = "key_topic_stat_content_url"

        /**
         * 统计评论图片预览统计数据
         */
        const val STAT_SHOW_PIC_BUNDLE_KEY = "key_topic_stat_show_pic_bundle"

        /**
         * 详情页标签
         */
        const val COMMON_DETAIL_TAB_KEY = "key_topic_common_detail_tab"

        /**
         * 文档评论数
         */
        const val DOC_DETAIL_COMMENT_COUNT_KEY = "key_topic_doc_detail_comment_count"
    }
}
