package com.oppo.community.core.service.services

import android.content.Context
import com.oppo.community.core.service.CommentType

/**
 * Unlike most services here, this does not extend CommunityProvider.
 */
interface CommentService {
    /**
     * 通过带ID跳转评论界面
     * @param context Context
     * @param id Long 通过不同类型获取list的时候获取到的评论id
     */
    fun launchCommentPage(context: Context, id: Long, commentType: CommentType)
}
