/*
 * Loads the search filter options from SearchApi on the io thread and hands them to the view on
 * the main thread. A failed load reaches the view as null.
 */
package com.oppo.store.search.presenter

import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.protobuf.SearchFiltersForm
import com.oppo.store.search.service.SearchApi
import com.oppo.store.search.view.ISearchContact
import com.oppo.store.util.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchFilterPresenterKt : BaseMvpPresenter<ISearchContact.View>() {

    fun loadFilters() {
        RetrofitManager.getInstance().create(SearchApi::class.java)
                .searchFilters
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<SearchFiltersForm>() {
                    // Logs the response under TAG, then passes it to the view even when it is
                    // null.
                    override fun onSuccess(t: SearchFiltersForm?) {
                        LogUtil.log(TAG, "onSuccess: $t")
                        mvpView?.showFilters(t)
                    }

                    // super.onFailure runs first. The view then receives null, the same value a
                    // null success would give it.
                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        mvpView?.showFilters(null)
                    }
                })
    }
}


/**
 * Private to this file and used only as the log tag in loadFilters.
 */
private const val TAG = "SearchFilterPresenter"
