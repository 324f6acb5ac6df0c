package com.heytap.store.message.manager

import androidx.lifecycle.MutableLiveData

/** Holds the latest unread message total that the message center fetched, for observers of the count. */
object MessageCountManager {
    val totalCount: MutableLiveData<Int> = MutableLiveData()

    fun updateTotalCount(count: Int) {
        totalCount.postValue(count)
    }
}
