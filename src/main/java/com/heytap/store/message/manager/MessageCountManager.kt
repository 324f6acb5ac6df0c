package com.heytap.store.message.manager

import androidx.lifecycle.MutableLiveData
import com.heytap.store.message.service.IMessageService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

/** Holds the latest unread message total that the message center fetched, for observers of the count. */
object MessageCountManager {
    val totalCount: MutableLiveData<Int> = MutableLiveData()

    fun updateTotalCount(count: Int) {
        totalCount.postValue(count)
        // The badges (me tab, home, title bars) observe the message service's count.
        HTAliasRouter.getInstance().getService(IMessageService::class.java)?.setMessageCount(count.toLong())
    }
}
