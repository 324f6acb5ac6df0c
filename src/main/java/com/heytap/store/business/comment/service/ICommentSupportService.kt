/*
 * Router provider interface that reports whether comment details can be used.
 */
package com.heytap.store.business.comment.service

import com.heytap.store.platform.htrouter.facade.template.IProvider

interface ICommentSupportService : IProvider {
    /**
     * 评论详情是否可用
     */
    fun isSupported(): Boolean
}
