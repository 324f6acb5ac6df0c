/*
 * Loads ranking data through RankingModel and hands results to the attached view. Each load passes
 * an HttpResultSubscriber. Failures reach the view's onError after the base handler runs, and
 * non-null successes are logged before delivery. The view is reached through mvpView with safe
 * calls, so a result arriving while no view is attached is dropped.
 */
package com.oppo.store.ranking.mvp.presenter

import com.oppo.http.HttpResultSubscriber
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.protobuf.rankingpb.RankingTopForm
import com.oppo.store.ranking.mvp.model.RankingModel
import com.oppo.store.util.LogUtil

private const val TAG = "RankingPresenter"

class RankingPresenter : BaseMvpPresenter<IRankingContact.View>(), IRankingContact.Presenter {

    /**
     * A single model instance serves both loads for the presenter's lifetime.
     */
    private val model = RankingModel()

    override fun loadPageTopForms(pageSize: String, currentPage: String) {
        model.requestRankingTop(pageSize, currentPage, object : HttpResultSubscriber<RankingTopForm>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                mvpView?.onError(e)
            }

            override fun onSuccess(topForm: RankingTopForm?) {
                // A null response is ignored: neither a show callback nor onError is invoked.
                topForm?.let {
                    LogUtil.logDebugTagged(TAG, it.toString())
                    // any code other than 200 (or a missing one) is reported as an error
                    if (it.meta.code==200) {
                        val pageForm = it.pageTopForm
                        mvpView?.showPageTopForms(pageForm)
                    } else {
                        mvpView?.onError(null)
                    }
                }
            }
        })
    }

    override fun loadTopForm(pageSize: String, currentPage: String) {
        model.requestRankingPage(pageSize, currentPage, object : HttpResultSubscriber<RankingTopForm>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                mvpView?.onError(e)
            }

            override fun onSuccess(topForm: RankingTopForm?) {
                // Unlike loadPageTopForms, no meta code check is made here; any non-null form is
                // passed to the view whole.
                topForm?.let {
                    LogUtil.logDebugTagged(TAG, it.toString())
                    mvpView?.showTopForm(it)
                }
            }
        })
    }
}
