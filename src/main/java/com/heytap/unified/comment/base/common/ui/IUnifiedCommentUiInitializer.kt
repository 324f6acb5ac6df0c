/*
 * Splits the setup of an IUnifiedCommentUi into three steps, each reading and writing state on the
 * passed UI.
 */
package com.heytap.unified.comment.base.common.ui

interface IUnifiedCommentUiInitializer {
    fun initBaseParam(unifiedCommentUi: IUnifiedCommentUi)
    fun initViewAndController(unifiedCommentUi: IUnifiedCommentUi)
    fun initCloudConfigChangeListener(unifiedCommentUi: IUnifiedCommentUi)
}
