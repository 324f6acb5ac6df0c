/*
 * Holds the settings this comment module is configured with: login factory, toast helper, base
 * request parameters, page type and a callback for reply-count changes.
 */
package com.heytap.oppo_market_comment_impl.bean

import com.heytap.oppo_market_comment_impl.callback.IMarketCommentCallBack
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.utils.IToast
import com.heytap.unified.login_framework.IUnifiedLoginFactory

class MarketCommentConfig {

    var loginFactory: IUnifiedLoginFactory? = null

    var toast: IToast? = null

    var baseParam: BaseParam? = null

    /**
     * Starts at 2 until a caller assigns another page type.
     */
    var pageType: Int = 2 // 默认为2

    var commentCallBack: IMarketCommentCallBack? = null


}
