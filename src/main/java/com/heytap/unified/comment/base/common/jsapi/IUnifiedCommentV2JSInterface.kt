/*
 * Declares one call that sets comment id and user from nullable JSON info.
 */
package com.heytap.unified.comment.base.common.jsapi

import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister

interface IUnifiedCommentV2JSInterface : IUnifiedPrivateBusKeyRegister, IUnifiedJSInterface {
    fun setCommentIdAndUserV2(jsonInfo: String?)
}
