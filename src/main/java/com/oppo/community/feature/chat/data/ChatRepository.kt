/*
 * Defines the remote chat operations: history and paged messages, clearing and deleting, unread
 * count, user info and sending. Each returns an RxJava Observable wrapping a BaseResponse.
 */
package com.oppo.community.feature.chat.data

import com.oppo.community.core.service.base.BaseResponse
import io.reactivex.Observable

interface ChatRepository {
    fun clearMessages(
        friendUid: Long
    ): Observable<BaseResponse<Boolean>>

    fun getCurrentUserInfo(): Observable<BaseResponse<UserInfo>>

    /**
     * Returns a bare list with no paging flag, unlike getMessageList.
     */
    fun getHistoryMessages(
        uid: Long,
        msgId: Long
    ): Observable<BaseResponse<List<ChatRemoteMessageData>>>

    /**
     * Returns a page wrapper carrying hasNext and takes a limit on the page size.
     */
    fun getMessageList(
        uid: Long,
        msgId: Long,
        limit: Int
    ): Observable<BaseResponse<ChatMessageListData>>

    fun deleteMessage(
        friendUid: Long,
        msgId: Long
    ): Observable<BaseResponse<Boolean>>

    fun getUnreadCount(friendUid: Long): Observable<BaseResponse<Int>>

    /**
     * Looks up another user by uid, unlike getCurrentUserInfo, which takes no id.
     */
    fun getOtherUserInfo2(
        uid: Long
    ): Observable<BaseResponse<UserInfo>>

    fun sendMessage(
        friendUid: Long,
        message: String,
        type: Int,
        tid: Long
    ): Observable<BaseResponse<Long>>
}
