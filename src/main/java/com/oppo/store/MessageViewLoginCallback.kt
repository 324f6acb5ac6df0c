/*
 * Login callback for the message view: on success it opens the message screen with the source name
 * for the activity's current tab; failure does nothing.
 */
package com.oppo.store

import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.platform.ILoginCallback

/**
 * 消息View登录成功回调
 */
class MessageViewLoginCallback(private val activity: BaseMainActivity) : ILoginCallback{
    override fun onLoginSuccessed() {
        ActivityStartUtil.startMessageActivity(
            activity,
            StatisticsUtil.getSourceName(activity.currentTab)
        )
    }

    override fun onLoginFailed() {
    }

}
