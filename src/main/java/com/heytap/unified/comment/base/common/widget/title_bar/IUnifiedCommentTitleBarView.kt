/*
 * Declares a title-bar contract: the host wires back and action-button click lambdas, sets the
 * title text and centering, switches light or dark styling, or hides the action button.
 */
package com.heytap.unified.comment.base.common.widget.title_bar

import android.view.View

/**
 * The action icon is given as two resource ids, one per theme mode.
 */
interface IUnifiedCommentTitleBarView {
    /**
     * 执行返回按钮点击动作
     */
    fun setOnBackClickListener(callback: (view: View) -> Unit)

    /**
     * 执行右侧按钮点击动作
     */
    fun setOnActionClickListener(callback: (view: View) -> Unit)

    /**
     * 设置右侧按钮图片
     */
    fun setActionBtnRes(defaultRes: Int, darkModeRes: Int)

    /**
     * 设置标题文字
     */
    fun setTitleString(title: String)

    /**
     * 获取本体View
     */
    fun getContentView(): View

    /**
     * 切换模式，由亮切暗和由暗切亮
     * @param isLightMode true-亮模式；false-暗模式
     */
    fun switchThemeMode(isLightMode: Boolean)

    /**
     * 隐藏右侧按钮
     */
    fun hideActionBtn()

    /**
     * 设置标题居中
     */
    fun setTitleAlignCenter()
}
