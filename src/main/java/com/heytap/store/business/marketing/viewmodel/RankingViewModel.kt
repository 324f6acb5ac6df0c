/*
 * Fires two independent requests for the ranking list page and spreads their answers over three
 * LiveData streams on the main thread. loadRankings starts the rankPageTop call first and the
 * allRankingInfo call second, but nothing orders their answers, so observers of pageTopForms and
 * topForm may be notified in either order. Both calls write to the same error stream, so a failure
 * of one can overwrite the last value left by the other.
 */
package com.heytap.store.business.marketing.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.marketing.api.RankingApi
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingPageTopForm
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingTopForm
import com.heytap.store.business.marketing.http.HttpObserver
import com.heytap.store.platform.mvvm.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the ranking list page (排行榜): the head (every ranking) and the rankings with their top goods.
 */
class RankingViewModel : BaseViewModel() {

    /**
     * Built on first use, so the network proxy is looked up only when loadRankings first runs, and
     * every later call reuses the same service.
     */
    private val api by lazy {
        HTStoreFacade.getInstance().getNetworkProxy().createService(RankingApi::class.java) as RankingApi
    }

    /** Answer of allRankingInfo, delivered whatever its code. */
    val topForm: MutableLiveData<RankingTopForm> = MutableLiveData()

    /** The rankings of a 200 rankPageTop answer. */
    val pageTopForms: MutableLiveData<List<RankingPageTopForm>> = MutableLiveData()

    /** A failed request, or null for a rankPageTop answer whose code is not 200. */
    val error: MutableLiveData<Throwable?> = MutableLiveData()

    fun loadRankings(pageSize: String, currentPage: String) {
        // Both requests take the same page arguments, run on the io scheduler and deliver on the
        // main thread, where setting value directly is allowed.
        api.getRankPageTop(pageSize, currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<RankingTopForm>() {
                override fun onRequestSucceeded(t: RankingTopForm) {
                    if (t.meta?.code == 200) {
                        pageTopForms.value = t.pageTopForm
                    } else {
                        // Setting null still notifies observers, so a null error means the server
                        // answered with a non-200 code, not that a request threw.
                        error.value = null
                    }
                }

                override fun onRequestFailed(e: Throwable) {
                    error.value = e
                }
            })
        api.getAllRankingInfo(pageSize, currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<RankingTopForm>() {
                override fun onRequestSucceeded(t: RankingTopForm) {
                    // The whole answer is delivered whatever its code, so observers of topForm
                    // must check meta themselves.
                    topForm.value = t
                }

                override fun onRequestFailed(e: Throwable) {
                    error.value = e
                }
            })
    }
}
