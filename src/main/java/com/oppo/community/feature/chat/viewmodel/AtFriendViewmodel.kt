/*
 * Pages through the user's followings and through keyword search results from the repository on
 * the IO scheduler. Each non-empty page is posted through LiveData, and each list advances its own
 * page counter. A failure posts the throwable to error and logs it. An empty page posts an empty
 * toast string instead of data.
 */
package com.oppo.community.feature.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.feature.chat.data.AtFriendListData
import com.oppo.community.feature.chat.data.AtFriendRepositoryImpl
import io.reactivex.schedulers.Schedulers

class AtFriendViewmodel : BaseViewModel() {
    private val tag = "AtFriendViewmodel"
    private val repository = AtFriendRepositoryImpl()
    var friends = MutableLiveData<AtFriendListData>()
    var searchResult = MutableLiveData<AtFriendListData>()
    var error = MutableLiveData<Throwable>()
    var toast = MutableLiveData<String>()
    /**
     * Next page to request, starting at 1. It grows only after a non-empty page, so an empty or
     * failed load asks for the same page again.
     */
    private var friendPage = 1
    private var searchPage = 1


    fun loadFriends() {
        repository.getFollowings(friendPage, PAGE_SIZE).subscribeOn(Schedulers.io()).request(onError = {
            error.postValue(it)
            LogUtils.logError(tag, "getFriends error $it")
        }, onSuccess = {
            // An empty string signals that no further rows were returned
            if (it.data?.rows.isNullOrEmpty()) {
                toast.postValue("")
                return@request
            }
            friends.postValue(it.data)
            friendPage += 1
        })
    }

    /**
     * Without resetPage, a new keyword continues from the old counter, for example at page 3 after
     * two loaded pages.
     */
    fun queryUsers(keyWord: String, resetPage: Boolean = false) {
        if (resetPage) {
            searchPage = 1
        }
        repository.searchFriends(keyWord, searchPage, PAGE_SIZE).subscribeOn(Schedulers.io()).request(onError = {
            error.postValue(it)
            LogUtils.logError(tag, "queryUsers error $it")
        }, onSuccess = {
            if (it.data?.rows.isNullOrEmpty()) {
                toast.postValue("")
                return@request
            }
            searchResult.postValue(it.data)
            searchPage += 1
        })
    }

    companion object {
        /**
         * Rows requested per page for both lists.
         */
        private const val PAGE_SIZE = 20
    }
}
