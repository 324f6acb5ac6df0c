/*
 * Supplies the lists of friends that can be mentioned, each as an RxJava Observable of a server
 * response, and builds a new Retrofit ChatApiService on every call. Contacts and search return the
 * service's stream unchanged. The followings call on page 1 zips the stored user's recent contacts
 * with the followings page, so the recent contacts come first and carry a flag. Every other page
 * returns the followings stream as it is.
 */
package com.oppo.community.feature.chat.data

import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.common.network.helper.RetrofitHelper
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.applicationContext
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.feature.chat.api.ChatApiService
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking

/**
 * Reads the at-friend candidates; only getFollowings reshapes the server response.
 */
class AtFriendRepositoryImpl : AtFriendRepository {

    /**
     * The uid chooses whose recent contacts are fetched; getFollowings passes the stored uid of
     * the current user.
     */
    override fun getContacts(uid: Long): Observable<BaseResponse<AtFriendListData>> {
        return RetrofitHelper.createService(
            ChatApiService::class.java
        ).getContacts(uid)
    }

    override fun searchFriends(
        keyWord: String,
        page: Int,
        pageSize: Int
    ): Observable<BaseResponse<AtFriendListData>> {
        return RetrofitHelper.createService(ChatApiService::class.java)
            .searchFriends(keyWord, page, pageSize)
    }

    /**
     * Only a page value of exactly 1 triggers the merge; any other value, including 0, gets the
     * raw followings stream.
     */
    override fun getFollowings(page: Int, pageSize: Int): Observable<BaseResponse<AtFriendListData>> {
        return RetrofitHelper.createService(ChatApiService::class.java)
            .getFollowings(page, pageSize).let {
                // The uid is read when getFollowings is called, not when the result is subscribed,
                // and runBlocking blocks the caller until the read returns.
                if (page == 1) {
                    // the stored uid of the current user
                    val hostId = runBlocking {
                        PreferenceStorage(applicationContext())
                        // Falls back to 0 when no uid is stored, and contacts are then requested
                        // for uid 0.
                        SpUtil.getLong("community_uid", 0L)
                    }
                    // the first page also loads the recent contacts, listed before the friends
                    Observable.zip(
                        getContacts(hostId)
                            .onErrorReturnItem(
                                BaseResponse(200, AtFriendListData(0, arrayListOf()), "")
                            ),
                        it
                    ) { recentContract, friends ->
                        val list = arrayListOf<AtFriendInfo>()
                        // zip waits for one item from each source. A failed contacts call has
                        // already been replaced by an empty list, so only a failed followings call
                        // fails the whole page.
                        LogUtils.d("AtFriendRepositoryImpl", "getFriends recentContract ok $recentContract")
                        LogUtils.d("AtFriendRepositoryImpl", "getFriends friends ok $friends")
                        // A null data on either response adds nothing. Recent rows are flagged
                        // before they are added, so the merged list still marks which rows came
                        // from contacts.
                        recentContract.data?.let { data ->
                            data.rows.forEach {
                                it.recentContact = true
                            }
                            list.addAll(data.rows)
                        }
                        friends.data?.let { data ->
                            list.addAll(data.rows)
                        }
                        // hasNext comes only from the followings response and is 0 when its data
                        // is null. For example, 3 recent contacts plus 20 followings give 23 rows
                        // with the followings' hasNext. Code 200 and an empty message are set
                        // whatever codes the two responses carried.
                        return@zip BaseResponse(
                            200,
                            AtFriendListData(
                                friends.data?.hasNext ?: 0, list
                            ),
                            ""
                        )
                    }
                } else it
            }
    }
}
