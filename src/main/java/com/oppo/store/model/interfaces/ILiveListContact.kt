/*
 * Declares the contract between a live-room list screen and its presenter: the presenter starts
 * loads, and the view receives each result as a nullable LivePolyList or a Throwable through
 * onError.
 */
package com.oppo.store.model.interfaces

import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.mvp.view.BaseMvpView
import com.oppo.store.protobuf.livehomepb.LivePolyList

interface ILiveListContact {
    interface View : BaseMvpView<BaseMvpPresenter<*>> {
        fun showLiveRooms(list: LivePolyList?)
        fun onError(throwable: Throwable?)
        /**
         * Has an empty default body, so views that only show rooms need not override it.
         */
        fun showLivePage(list: LivePolyList?) {
        }
    }

    interface Presenter {
        fun loadRoomList(roomId: String, status: String, pageSize: String) {
        }

        fun loadLivePage(
            currentPage: String,
            pageSize: String,
            streamCode: String,
            status: String,
            roomId: String,
            isAdvance: String
        ) {
        }

        fun loadNextLivePage(nextPage: String, pageSize: String, streamCode: String, status: String)
    }
}
