/*
 * Fetches the list of other live rooms and publishes it, leaving out the room whose stream code
 * the caller is showing. fetchMoreLives checks the network first, requests
 * MoreLiveRepository.moreLiveList, filters the result, and posts either the list to liveListData
 * or a Throwable to errorLiveData. Observers tell no-network, request failure and an empty list
 * apart only by the type of that Throwable.
 */
package com.heytap.store.business.livevideo.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.EmptyException
import com.heytap.store.base.core.util.request
import com.heytap.store.business.livevideo.bean.MoreLiveInfoVO
import com.heytap.store.business.livevideo.repository.MoreLiveRepository
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.NetworkUtils
import java.net.UnknownHostException

class LivesListViewModel : BaseViewModel() {
    /**
     * Created on the first fetch that gets past the network check.
     */
    private val repository by lazy { MoreLiveRepository() }
    var errorLiveData = MutableLiveData<Throwable>()
    var liveListData = MutableLiveData<List<MoreLiveInfoVO>>()
    var refreshing = false

    private fun buildMockLiveList(): ArrayList<MoreLiveInfoVO> {
        val liveList = ArrayList<MoreLiveInfoVO>()

        val topLive = MoreLiveInfoVO()
        topLive.isTop = true
        topLive.title = "大卡直播间标题"
        topLive.introduction = "大卡直播间简介"
        topLive.status = 1
        topLive.isBooked = true
        topLive.viewNum = 100
        topLive.planStartTime = System.currentTimeMillis() + 60 * 1000

        val comeLive = MoreLiveInfoVO()
        comeLive.account = "小卡卡"
        comeLive.introduction = "小卡直播间简介"
        comeLive.viewNum = 100

        val onLiveRoom = MoreLiveInfoVO()
        onLiveRoom.account = "小卡卡"
        onLiveRoom.introduction = "小卡直播间简介"
        onLiveRoom.status = 0
        onLiveRoom.isBooked = true
        onLiveRoom.viewNum = 100

        val onLive = MoreLiveInfoVO()
        onLive.account = "小卡卡"
        onLive.introduction = "小卡直播间简介"
        onLive.status = 1
        onLive.isBooked = true
        onLive.viewNum = 100000

        liveList.add(topLive)
        liveList.add(comeLive)
        liveList.add(onLiveRoom)
        liveList.add(onLive)
        liveList.add(MoreLiveInfoVO())
        liveList.add(MoreLiveInfoVO())
        liveList.add(MoreLiveInfoVO())
        liveList.add(MoreLiveInfoVO())
        liveList.add(MoreLiveInfoVO())
        liveList.add(MoreLiveInfoVO())
        liveList.add(MoreLiveInfoVO())
        liveList.add(MoreLiveInfoVO())
        liveList.add(MoreLiveInfoVO())

        return liveList
    }

    fun fetchMoreLives(filterStreamCode: String) {
        if (!NetworkUtils.isNetworkAvailable(ContextGetterUtils.getContext())) {
            // When offline no request is made; an UnknownHostException is posted so the observer
            // handles it like a failed host lookup.
            errorLiveData.postValue(UnknownHostException())
            return
        }

        // postValue is used for both results, so they reach observers on the main thread whichever
        // thread runs these callbacks.
        repository.moreLiveList.request(error = {
            reportError(it)
            if (UrlConfig.DEBUG)
                Log.d("AllRomViewModel", "get live list onFail :$it")
            errorLiveData.postValue(it)
        }) {
            if (UrlConfig.DEBUG) {
                Log.d("AllRomViewModel", "get live list:${GsonUtils.toJson(it)}")
            }

            // A null streamCode is never equal to the filter, so such items are kept; with codes
            // "a" and "b" and filter "a", only "b" remains.
            val liveList = it.data.filter { item -> !item.streamCode.equals(filterStreamCode) }
            if (liveList.isNotEmpty()) {
                liveListData.postValue(liveList)
            } else {
                // A response holding only the current room filters down to empty and is reported
                // as EmptyException, the same as an empty response.
                errorLiveData.postValue(EmptyException())
            }
        }
    }
}
