/*
 * Declares one call for publishing article info, given a callback that may be null.
 */
package com.heytap.unified.comment.base.common.jsapi

import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister

interface IUnifiedCommentCommonDataJSInterface : IUnifiedPrivateBusKeyRegister, IUnifiedJSInterface {
    fun pubArticleInfo(callback: String?)
}
