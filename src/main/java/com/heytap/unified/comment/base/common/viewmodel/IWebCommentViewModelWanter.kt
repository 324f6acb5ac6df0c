/*
 * Declares a setter that hands an implementing class an IWebCommentViewModel, or null.
 */
package com.heytap.unified.comment.base.common.viewmodel

/**
 * 给需要使用的类，添加实现，简单的注册回调。
 * */
interface IWebCommentViewModelWanter {
    fun setWebCommentViewModel(webCommentViewModel: IWebCommentViewModel?)
}
