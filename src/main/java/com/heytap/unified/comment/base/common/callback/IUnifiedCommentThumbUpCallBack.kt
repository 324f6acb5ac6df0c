/*
 * Reports how liking or unliking a comment went; failures carry an error code.
 */
package com.heytap.unified.comment.base.common.callback

interface IUnifiedCommentThumbUpCallBack {

    fun onCancelThumbUpFail(errorCode: Int)

    fun onCancelThumbUpSuccess()

    fun onThumbUpFail(errorCode: Int)

    fun onThumbUpSuccess()
}
