package com.oppo.community.core.service.articleflow.data

/**
 * Callbacks receive only the new status value, not the previous one.
 */
interface ArticleCommon {
    /**
     * 更改关注状态
     */
    fun onFollowChanged(followStatus:Int)

    /**
     * 更改点赞状态
     */
    fun onLikeChanged(likeStatus:Int)

    /**
     * 关注/取消关注 the author of the post at position
     */
    fun followAuthor(position: Int)

    /**
     * 点赞/取消点赞 the post at position
     */
    fun likePost(position: Int)


}
