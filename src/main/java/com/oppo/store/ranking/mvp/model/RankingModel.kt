/*
 * Wraps the ranking API calls that are created through RetrofitManager. The two list requests run
 * on the io scheduler, deliver results on the main thread into the caller's subscriber, and return
 * nothing. The detail fetch only sets the io scheduler and returns the Observable, which leaves
 * the delivery thread and the subscription to the caller.
 */
package com.oppo.store.ranking.mvp.model

import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.api.RankingApi
import com.oppo.store.protobuf.rankingpb.GoodsSingleRankingDetailForm
import com.oppo.store.protobuf.rankingpb.RankingTopForm

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 排行榜相关的model
 */
private const val TAG = "RankingModel"

class RankingModel {



    /**
     * pageSize and currentPage go to getRankingTop unchanged as strings.
     */
    fun requestRankingTop(pageSize: String, currentPage: String, subscriber: HttpResultSubscriber<RankingTopForm>) {
        RetrofitManager.getInstance()
                .create(RankingApi::class.java)
                .getRankingTop(pageSize, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }


    /**
     * Uses the same threading as requestRankingTop but calls getRankingPage.
     */
    fun requestRankingPage(pageSize: String, currentPage: String, subscriber: HttpResultSubscriber<RankingTopForm>) {
        RetrofitManager.getInstance()
                .create(RankingApi::class.java)
                .getRankingPage(pageSize, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }


    /**
     * There is no observeOn here, so a subscriber that does not add one receives results on an io
     * thread.
     */
    fun fetchRankingDetail(rankId: Long): Observable<GoodsSingleRankingDetailForm> {
        return RetrofitManager.getInstance()
                .create(RankingApi::class.java)
                .getRankingDetail(rankId).subscribeOn(Schedulers.io())
    }
}
