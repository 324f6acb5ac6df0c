/*
 * Declares the view half of the report dialog. Its whole content view is built from a header, the
 * reason items and a footer, each created inside a given parent, and it receives its controller
 * through setCommentReportController.
 */
package com.heytap.unified.comment.base.common.interact.report

import android.view.View
import android.view.ViewGroup

interface IUnifiedCommentReportView {

    /**
     * 设置 Controller
     */
    fun setCommentReportController(commentReportController: IUnifiedCommentReportController)

    /**
     * 初始化
     */
    fun initView()

    /**
     * 整个举报弹窗的view
     */
    fun createContentView(): View?

    /**
     * 弹窗头部view，包含标题，关闭和提交按钮
     */
    fun createHeaderView(parent: ViewGroup): View

    /**
     * 弹窗主体view，包含多个选项子view
     */
    fun createReportItemView(parent: ViewGroup): View

    /**
     * 弹窗底部view
     */
    fun createFooterView(parent: ViewGroup): View
}
