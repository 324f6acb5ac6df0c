/*
 * Holds the state of one ranking detail screen and loads it from the network. loadRankDetail
 * subscribes to RankingModel's detail stream on the main thread. On a usable reply it replaces
 * topInfo and goodsList before posting STATUS_DATA on loadStatus, so observers that read those
 * fields after the event see the new data. Replies without goods post STATUS_SUCCESS or
 * STATUS_ERROR depending on the response code, and failures post STATUS_ERROR with the throwable.
 */
package com.oppo.store.ranking.mvp.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.oppo.http.HttpResultSubscriber
import com.oppo.store.protobuf.rankingpb.GoodsSingleRankingDetailForm
import com.oppo.store.protobuf.rankingpb.RankingGoodsDetail
import com.oppo.store.util.LogUtil

import io.reactivex.android.schedulers.AndroidSchedulers

class RankDetailVewModel : ViewModel() {
    private val rankingModel = RankingModel()
    /**
     * Carries only the outcome; msg holds the Throwable on failure and is null otherwise.
     */
    val loadStatus: MutableLiveData<LoadStatusInfo> = MutableLiveData<LoadStatusInfo>()
    /**
     * All fields stay null until a load with data succeeds, and a later failed load leaves the
     * previous values in place.
     */
    var topInfo: RankDetailTopInfo = RankDetailTopInfo(null, null, null, null)

    /**
     * The same list instance is kept; its contents are replaced in place on each data load.
     */
    var goodsList: ArrayList<RankingGoodsDetail> = ArrayList()

    /**
     * Each call starts a new subscription that is not stored, so overlapping calls may finish in
     * any order and the last reply to arrive wins.
     */
    fun loadRankDetail(rankId: Long) {
        // Setting loadStatus.value directly is allowed because observeOn moves the callbacks to
        // the main thread.
        rankingModel.fetchRankingDetail(rankId).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            HttpResultSubscriber<GoodsSingleRankingDetailForm>() {
            override fun onSuccess(result: GoodsSingleRankingDetailForm?) {
                LogUtil.logDebugTagged("12345678", "result is $result")
                val code =
                    result?.meta?.code
                val rankingDetailForm = result?.rankingDetailForm
                val rankingGoods: MutableList<RankingGoodsDetail>? = rankingDetailForm?.rankingGoods
                // For example, code 200 with an empty goods list falls to the else branch and
                // posts STATUS_SUCCESS, while code 500 or a null result posts STATUS_ERROR.
                if (code == 200 && rankingDetailForm != null && rankingGoods != null && rankingGoods.isNotEmpty()) {
                    topInfo = RankDetailTopInfo(
                        rankingDetailForm?.backgroundUrl,
                        rankingDetailForm?.title,
                        rankingDetailForm?.documents,
                        rankingDetailForm?.link
                    )
                    goodsList.clear()
                    goodsList.addAll(rankingGoods)
                    loadStatus.value = LoadStatusInfo(STATUS_DATA, null)
                } else {
                    LogUtil.logDebugTagged("12345678", "code is " + code)
                    loadStatus.value = if (code == 200) {
                        LoadStatusInfo(STATUS_SUCCESS, null)
                    } else {
                        LoadStatusInfo(STATUS_ERROR, null)
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                LogUtil.logDebugTagged("12345678", "error is " + e)
                loadStatus.value = LoadStatusInfo(STATUS_ERROR, e)
            }
        })
    }

    /**
     * Observers of loadStatus compare against these values.
     */
    companion object {
        const val TAG = "RankDetailVewModel"
        const val STATUS_SUCCESS = 1
        const val STATUS_ERROR = 2
        const val STATUS_DATA = 3
    }
}
