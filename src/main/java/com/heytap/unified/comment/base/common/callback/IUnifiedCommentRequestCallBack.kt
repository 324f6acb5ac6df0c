/*
 * A single callback that hands a listener the LoadStatus of a comment request.
 */
package com.heytap.unified.comment.base.common.callback

import com.heytap.unified.comment.base.common.LoadStatus

interface IUnifiedCommentRequestCallBack {

    /**
     * 根据state来确定加载情况
     * @param state 当前的加载状态
     */
    fun onRequestStateCallBack(state: LoadStatus)
}
