/*
 * Callbacks that a feed list's host implements for taps on an item, its follow button, its author
 * avatar and the post button.
 */
package com.oppo.community.core.service.articleflow

import android.view.View

interface ArticleFlowClickEvent {
    /**
     * item点击跳转
     */
    fun onItemClick(tid: Long, view: View)

    /**
     * 关注
     */
    fun onFollowClick(isFollowedBefore: Boolean, position: Int)

    /**
     * 点击作者头像跳转
     */
    fun onAuthorClick(authorUid: Long, position: Int)

    /**
     * 点击发帖按钮
     */
    fun onPostClick(tid: Long)
}
