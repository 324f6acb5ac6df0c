/*
 * Declares a bottom-bar view contract: the host registers reply and share click lambdas, attaches
 * the root View, switches between light and dark styling, and can hide either button.
 */
package com.heytap.unified.comment.base.common.widget

import android.view.View

interface IUnifiedTopicActivityBottomBarView {
    /**
     * 执行点击回复按钮动作
     */
    fun setCommentBtnClick(clickAction: (view: View) -> Unit)

    /**
     * 执行点击分享按钮动作
     */
    fun setShareBtnClick(clickAction: (view: View) -> Unit)

    /**
     * 获取本体View
     */
    fun getContentView(): View

    /**
     * 切换模式，由亮切暗和由暗切亮
     * @param mode true-亮模式；false-暗模式
     */
    fun switchThemeMode(mode: Boolean)

    /**
     * 隐藏分享按钮
     */
    fun hideShareButton()

    /**
     * 隐藏底部发布器
     */
    fun hideCommentButton()
}
