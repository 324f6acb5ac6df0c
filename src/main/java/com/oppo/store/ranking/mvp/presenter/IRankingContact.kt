/*
 * Defines the contract between the ranking screen and its presenter: two paged loads, and view
 * callbacks for a top form, a page top form list or an error.
 */
package com.oppo.store.ranking.mvp.presenter

import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.mvp.view.BaseMvpView
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingPageTopForm
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingTopForm

interface IRankingContact {
    interface View : BaseMvpView<BaseMvpPresenter<*>> {
        fun onError(e: Throwable?)

        /**
         * Both show callbacks default to empty bodies, so a view overrides only those it needs;
         * onError has no default.
         */
        fun showTopForm(topForm: RankingTopForm) {}
        fun showPageTopForms(pageTopForm : List<RankingPageTopForm>){}
    }

    interface Presenter {

        fun loadPageTopForms(pageSize: String, currentPage: String)

        fun loadTopForm(pageSize: String, currentPage: String)
    }
}
