/*
 * Loads live-stream lists for ILiveListContact views through a single LiveEntranceModel, with each
 * method building a fetchLivePolyList request from different arguments. Each request runs on the
 * io scheduler and is observed on the main thread. The result or error goes to the attached view,
 * and is dropped if no view is attached.
 */
package com.oppo.store.presenter

import com.heytap.store.base.core.http.HttpResultSubscriber
import com.oppo.store.model.LiveEntranceModel
import com.oppo.store.model.interfaces.ILiveListContact
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.protobuf.livehomepb.LivePolyList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiveListPresenter : BaseMvpPresenter<ILiveListContact.View>(), ILiveListContact.Presenter {

    private val liveEntranceModel = LiveEntranceModel()

    override fun loadRoomList(roomId: String, status: String, pageSize: String) {
        // Page and stream code are sent empty, and the result goes to showLiveRooms, not
        // showLivePage.
        liveEntranceModel.fetchLivePolyList("", pageSize, "", status, roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<LivePolyList>() {
                override fun onSuccess(t: LivePolyList?) {
                    // mvpView is read only when the result arrives, so a view detached by then
                    // receives nothing.
                    mvpView?.showLiveRooms(t)
                }

                override fun onFailure(throwable: Throwable?) {
                    mvpView?.onError(throwable)
                }

            })
    }

    override fun loadNextLivePage(
        nextPage: String,
        pageSize: String,
        streamCode: String,
        status: String
    ) {
        // roomId and isAdvance are sent empty, and results share showLivePage with loadLivePage,
        // so the view receives both initial and next pages through the same callback.
        liveEntranceModel.fetchLivePolyList(nextPage, pageSize, streamCode, status, "", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<LivePolyList>() {
                override fun onSuccess(t: LivePolyList?) {
                    mvpView?.showLivePage(t)
                }

                override fun onFailure(throwable: Throwable?) {
                    mvpView?.onError(throwable)
                }

            })
    }

    override fun loadLivePage(
        currentPage: String, pageSize: String, streamCode: String,
        status: String, roomId: String, isAdvance: String
    ) {
        // Forwards all six arguments unchanged, in the order the interface declares them.
        liveEntranceModel.fetchLivePolyList(currentPage, pageSize, streamCode, status, roomId, isAdvance)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<LivePolyList>() {
                override fun onSuccess(t: LivePolyList?) {
                    mvpView?.showLivePage(t)
                }

                override fun onFailure(throwable: Throwable?) {
                    mvpView?.onError(throwable)
                }

            })
    }
}
