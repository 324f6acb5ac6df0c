/*
 * Router-registered comment support service that reports support only when
 * GlobalParams.personalized equals 1 and logs the result on each call; init does nothing.
 */
package com.oppo.store.app.support

import android.content.Context
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.business.comment.service.ICommentSupportService
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.tools.LogUtils

@Route(path = "/support/service/comment")
class CommentSupportService : ICommentSupportService {
    override fun isSupported(): Boolean {
        // Any other value, such as 0 or 2, gives false.
        val isOpen = GlobalParams.personalized == 1
        LogUtils.d("CommentSupportService-isRecommendSwitchOpen: " + isOpen)
        return isOpen
    }

    override fun init(context: Context?) {
    }
}
