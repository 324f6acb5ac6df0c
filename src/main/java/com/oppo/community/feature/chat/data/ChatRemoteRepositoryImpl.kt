/*
 * Implements ChatRepository by creating a ChatApiService through RetrofitHelper on each call and
 * returning its Observable; nothing is cached or changed here. Three methods cast the service's
 * result to the declared generic type. That cast checks only the raw Observable class at runtime,
 * so a mismatch in the element type shows up only when items are read downstream.
 */
package com.oppo.community.feature.chat.data

import com.oppo.community.core.common.network.helper.RetrofitHelper
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.feature.chat.api.ChatApiService
import io.reactivex.Observable

class ChatRemoteRepositoryImpl : ChatRepository {

    @Suppress("UNCHECKED_CAST")
    override fun getHistoryMessages(
        uid: Long,
        msgId: Long
    ): Observable<BaseResponse<List<ChatRemoteMessageData>>> {
        return RetrofitHelper.createService(
            ChatApiService::class.java
        ).getChatRemoteMessages(uid, msgId) as Observable<BaseResponse<List<ChatRemoteMessageData>>>
    }

    /**
     * The return type is inferred from getChatHistory, and it must match the interface's
     * Observable of BaseResponse of ChatMessageListData for this override to compile.
     */
    override fun getMessageList(uid: Long, msgId: Long, limit: Int) =
        RetrofitHelper.createService(
            ChatApiService::class.java
        ).getChatHistory(uid, msgId, limit)

    /**
     * Clears the conversation with friendUid on the server; the Boolean payload is passed through
     * as the server sends it.
     */
    override fun clearMessages(friendUid: Long): Observable<BaseResponse<Boolean>> {
        return RetrofitHelper.createService(ChatApiService::class.java).clearMessages(friendUid)
    }

    override fun deleteMessage(
        friendUid: Long,
        msgId: Long
    ): Observable<BaseResponse<Boolean>> {
        return RetrofitHelper.createService(ChatApiService::class.java)
            .deleteMessage(friendUid, msgId)
    }

    /**
     * The count comes from the service's checkMessage call.
     */
    override fun getUnreadCount(friendUid: Long): Observable<BaseResponse<Int>> {
        return RetrofitHelper.createService(ChatApiService::class.java).checkMessage(friendUid)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getOtherUserInfo2(uid: Long): Observable<BaseResponse<UserInfo>> {
        return RetrofitHelper.createService(ChatApiService::class.java).getOtherUserInfo(uid) as Observable<BaseResponse<UserInfo>>
    }

    override fun sendMessage(
        friendUid: Long,
        message: String,
        type: Int,
        tid: Long
    ): Observable<BaseResponse<Long>> {
        // All four arguments go to the service in the same order, and the Long payload reaches the
        // caller untouched.
        return RetrofitHelper.createService(ChatApiService::class.java)
            .sendMessage(friendUid, message, type, tid)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getCurrentUserInfo(): Observable<BaseResponse<UserInfo>> {
        return RetrofitHelper.createService(ChatApiService::class.java).getCurrentUserInfo() as Observable<BaseResponse<UserInfo>>
    }
}
