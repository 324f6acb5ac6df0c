/*
 * Holds the integer view-type codes for post detail list items. It also provides an open base
 * class whose getType returns 0 unless a subclass overrides it.
 */
package com.oppo.community.core.service.data.post

import androidx.annotation.Keep

@Keep
open class IPostDetailBean {
    companion object{
        const val POST_DETAIL_TEXT = 0 //纯文本帖子
        const val POST_DETAIL_GRID = 1 //画廊模式
        const val POST_DETAIL_MIX = 2  //部分图文模式
        const val POST_DETAIL_VIDEO = 3//视频
        const val POST_DETAIL_COMMENTS = 4
        const val POST_DETAIL_HEAD = 5 //帖子详情头部
        const val POST_DETAIL_BOTTOM = 6//帖子详情尾部
        const val POST_DETAIL_EMPTY_COMMENT = 7//评论为空的提示
        const val POST_DETAIL_COMMENT_TITLE = 8//评论头部的全部评论数
        const val POST_DETAIL_COMMENTS_FOOTER = 9

        // 推荐的帖子
        const val POST_DETAIL_RECOMMEND = 16
        const val POST_DETAIL_RECOMMEND_TITLE = 17
        const val POST_DETAIL_VOTE = 18
        const val POST_DETAIL_PK = 19
        const val POST_DETAIL_TITLE = 20
    }

    /**
     * The default of 0 equals POST_DETAIL_TEXT, so a subclass without an override reports the
     * plain text type.
     */
    open fun getType(): Int = 0

}
