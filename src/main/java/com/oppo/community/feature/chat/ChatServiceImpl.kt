/*
 * Implements the routed ChatService. It opens the @-friend picker for either a chat or a post, and
 * starts MiniChatActivity with a message to send. It also hands the Koin module to the host so
 * that AtFriendRepository can be injected. init does nothing.
 */
package com.oppo.community.feature.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.oppo.community.core.service.data.share.ThreadData
import com.oppo.community.core.service.services.ChatService
import com.oppo.community.feature.chat.ui.MiniChatActivity
import com.oppo.community.feature.chat.ui.at.AtFriendActivity
import org.koin.core.module.Module

@Route(
    path = "/chat/service"
)
class ChatServiceImpl : ChatService {
    override fun init(context: Context?) {}

    override fun launchAtFriendForChat(activity: Activity, thread: ThreadData?, requestCode: Int) {
        // Chat mode passes 1 together with the thread, while launchAtFriendForPost passes 2 and no
        // thread.
        AtFriendActivity.startForResult(activity, 1, thread, requestCode)
    }

    override fun getKoinModules(): List<Module> {

        return listOf(atFriendModule)
    }

    override fun sendChatMessage(context: Context, uid: String, msg: String, thread: ThreadData?) {
        // The context should be an Activity, since no new-task flag is added before startActivity.
        val intent = Intent(context, MiniChatActivity::class.java)
        intent.putExtra("uid", uid)
        intent.putExtra("send_msg", msg)
        intent.putExtra("thread", thread)
        context.startActivity(intent)
    }

    override fun launchAtFriendForPost(activity: Activity, requestCode: Int) {
        AtFriendActivity.startForResult(activity, 2, null, requestCode)
    }
}
