package com.oppo.community.core.service.services

import android.app.Activity
import android.content.Context
import com.oppo.community.core.service.data.share.ThreadData

/**
 * Extends CommunityProvider, so it inherits the Koin module hook. Both @-friend launchers default
 * requestCode to 0, but the chat variant takes thread before requestCode.
 */
interface ChatService : CommunityProvider {
    /**
     * 私信对方
     *
     * @param context Context
     * @param uid String 用户ID
     * @param msg String 消息
     * @param thread ThreadData? 私信消息上报的数据
     */
    fun sendChatMessage(context: Context, uid: String, msg: String, thread: ThreadData?)

    /**
     * 跳转@好友界面
     * @param activity Activity
     * @param requestCode Int
     * @param thread ThreadData?
     */
    fun launchAtFriendForChat(activity: Activity, thread: ThreadData?, requestCode: Int = 0)

    /**
     * 跳转@好友界面
     * @param activity Activity
     * @param requestCode Int
     */
    fun launchAtFriendForPost(activity: Activity,requestCode: Int = 0)
}
