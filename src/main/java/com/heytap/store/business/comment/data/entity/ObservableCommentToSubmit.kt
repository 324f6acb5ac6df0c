/*
 * Holds one comment submission request, fixed at construction since the property is a val.
 */
package com.heytap.store.business.comment.data.entity

/**
 * 提交评论请求\
 * 可被观察的 选中的评论与用户选择入参
 */
class ObservableCommentToSubmit(val commentToSubmit: CommentToSubmit) {

    /**
     * Returns the wrapped instance itself, so edits to it show through this holder.
     */
    fun getCommentToSubmitOrigin() = commentToSubmit
}
