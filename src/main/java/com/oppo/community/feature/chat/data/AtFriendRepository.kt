/*
 * Abstracts three friend-list sources: contacts, keyword search and paged followings. All three
 * return AtFriendListData responses, and Koin binds the interface to AtFriendRepositoryImpl.
 */
package com.oppo.community.feature.chat.data

import com.oppo.community.core.service.base.BaseResponse
import io.reactivex.Observable

interface AtFriendRepository {
    fun getContacts(uid: Long): Observable<BaseResponse<AtFriendListData>>
    fun searchFriends(
        key: String,
        page: Int,
        pageSize: Int
    ): Observable<BaseResponse<AtFriendListData>>

    fun getFollowings(
        page: Int,
        pageSize: Int
    ): Observable<BaseResponse<AtFriendListData>>
}
