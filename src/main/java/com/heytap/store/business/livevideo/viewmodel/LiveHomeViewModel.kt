package com.heytap.store.business.livevideo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.toMain
import com.heytap.store.business.livevideo.bean.LivePolyList
import com.heytap.store.business.livevideo.bean.LiveRoomForm
import com.heytap.store.business.livevideo.repository.LiveHomeRepository
import com.heytap.store.platform.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable

class LiveHomeViewModel : BaseViewModel() {
    private val repository by lazy { LiveHomeRepository() }
    val polyListLiveData = MutableLiveData<LivePolyList?>()
    val loadingLiveData = MutableLiveData<Boolean>(true)
    var emptyLiveData = MutableLiveData<Boolean>(true)
    var subscribeLiveData = MutableLiveData<LiveRoomForm?>()


    /**
     * 已加载的直播间列表
     */
    private val roomList = mutableListOf<LiveRoomForm>()

    /** The page-1 request in flight: a newer one (login report, network back) drops it, so its rooms aren't listed twice. */
    private var firstPageRequest: Disposable? = null

    /** The later-page request in flight: a page-1 request drops it too, so its page can't land in the new list. */
    private var nextPageRequest: Disposable? = null

    fun subscribe(streamCode: String, room: LiveRoomForm) {
        repository.getAppointmentStatus(streamCode).toMain().request(
            error = {
                reportError(it)
                subscribeLiveData.value = null
            }
        ) {
            // Only code 200 counts as subscribed. Any other code, or a failed request, posts null,
            // so observers must treat null as not subscribed.
            if (it.code == 200) {
                subscribeLiveData.value = room
            } else {
                subscribeLiveData.value = null
            }
        }
    }

    /**
     * 请求直播列表
     */
    fun requestLiveBroadcastList(
        nextPage: String = "",
        pageSize: String = "",
        streamCode: String = "",
        status: String = "",
        roomId: String = "",
        isAdvance: String = ""
    ) {
        val observable =
            repository.getLivePolyList(nextPage, pageSize, streamCode, status, roomId, isAdvance)
                .toMain()
        if (nextPage == "1") {
            firstPageRequest?.dispose()
            nextPageRequest?.dispose()
        }
        val request = observable.request(
            error = {
                reportError(it)
                if (loadingLiveData.value == true) {
                    // The value is only written when it actually changes, which avoids redundant
                    // emissions.
                    loadingLiveData.value = false
                }
            }
        ) {
            // This holds only the latest page, while roomList holds every page loaded so far.
            polyListLiveData.value = it
            if (nextPage == "1") roomList.clear()
            it?.list?.let {
                // roomList restarts on page one and grows with every later page. For example, a first
                // page of 5 rooms and an empty second page still leave emptyLiveData false.
                roomList.addAll(it)
            }
            emptyLiveData.value = roomList.isEmpty()
            // A success sets loadingLiveData back to true after an earlier error set it to false.
            if (loadingLiveData.value == false) {
                loadingLiveData.value = true
            }
        }
        if (nextPage == "1") firstPageRequest = request else nextPageRequest = request
    }

    /** Whether a failed list load may show the error state. */
    val showErrorState = MutableLiveData<Boolean>(true)
}
