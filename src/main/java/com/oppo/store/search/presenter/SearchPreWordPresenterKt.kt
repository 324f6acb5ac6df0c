/*
 * Requests the recommendProducts endpoint of SearchApi, the same call SearchRecommendPresenterKt
 * makes, on the io thread. It reports to the view through showPreWords on the main thread.
 */
package com.oppo.store.search.presenter

import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.protobuf.Products
import com.oppo.store.search.service.SearchApi
import com.oppo.store.search.view.ISearchPreWordContact
import com.oppo.store.util.NullObjectUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchPreWordPresenterKt : BaseMvpPresenter<ISearchPreWordContact.View>() {

    fun loadPreWords() {
        RetrofitManager.getInstance().create(SearchApi::class.java)
                .recommendProducts
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Products>() {
                    override fun onSuccess(t: Products) {
                        if (!NullObjectUtil.hasNoItemAt(t.details, 0)) {
                            mvpView?.showPreWords(null)
                        } else {
                            mvpView?.showPreWords(null)
                        }
                    }

                    // super.onFailure runs before the view callback, so the base subscriber's
                    // handling comes first. The view then receives null.
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        mvpView?.showPreWords(null)
                    }
                })
    }
}
