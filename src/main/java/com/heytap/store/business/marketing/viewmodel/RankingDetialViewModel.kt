package com.heytap.store.business.marketing.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.marketing.api.RankingApi
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.GoodsSingleRankingDetailForm
import com.heytap.store.business.marketing.bean.protobuf.rankingpb.RankingGoodsDetail
import com.heytap.store.business.marketing.bean.ranking.LoadStatusInfo
import com.heytap.store.business.marketing.bean.ranking.RankDetailTopInfo
import com.heytap.store.business.marketing.http.HttpObserver
import com.heytap.store.platform.mvvm.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads one ranking (榜单详情) by its id; shared by RankingDetailActivity and RankingDetialFragment.
 */
class RankingDetialViewModel : BaseViewModel() {

    private val api by lazy {
        HTStoreFacade.getInstance().getNetworkProxy().createService(RankingApi::class.java) as RankingApi
    }

    val loadStatus: MutableLiveData<LoadStatusInfo> = MutableLiveData()

    /** Stays empty until a load delivers a 200 code with goods. */
    val topInfo: MutableLiveData<RankDetailTopInfo> = MutableLiveData()

    /** Refilled in place, so the list handed to the adapter stays the same instance. */
    val rankGoodsList: ArrayList<RankingGoodsDetail> = ArrayList()

    fun loadRankingDetail(rankId: Long) {
        api.getRankDetail(rankId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<GoodsSingleRankingDetailForm>() {
                override fun onRequestSucceeded(t: GoodsSingleRankingDetailForm) {
                    val code = t.meta?.code
                    val rankingDetailForm = t.rankingDetailForm
                    val rankingGoods = rankingDetailForm?.rankingGoods
                    // Only this case replaces the head and the goods; otherwise both keep their
                    // previous contents.
                    if (code == 200 && rankingDetailForm != null && !rankingGoods.isNullOrEmpty()) {
                        topInfo.value = RankDetailTopInfo(
                            rankingDetailForm.backgroundUrl,
                            rankingDetailForm.title,
                            rankingDetailForm.documents,
                            rankingDetailForm.link
                        )
                        rankGoodsList.clear()
                        rankGoodsList.addAll(rankingGoods)
                        loadStatus.value = LoadStatusInfo(STATUS_DATA, null)
                    } else {
                        // A 200 code without goods is the empty page; any other code an error.
                        loadStatus.value = if (code == 200) {
                            LoadStatusInfo(STATUS_EMPTY, null)
                        } else {
                            LoadStatusInfo(STATUS_ERROR, null)
                        }
                    }
                }

                override fun onRequestFailed(e: Throwable) {
                    loadStatus.value = LoadStatusInfo(STATUS_ERROR, e)
                }
            })
    }

    companion object {
        const val STATUS_EMPTY = 1
        const val STATUS_ERROR = 2
        const val STATUS_DATA = 3
    }
}
