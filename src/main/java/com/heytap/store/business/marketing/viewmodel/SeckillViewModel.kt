package com.heytap.store.business.marketing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.business.marketing.api.SeckillService
import com.heytap.store.business.marketing.http.HttpObserver
import com.heytap.store.platform.mvvm.BaseViewModel
import com.oppo.store.action.model.bean.MsRoundBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Creates the seckill service on the app's shared Retrofit.
 */
internal fun createSeckillApi(): SeckillService = RetrofitManager.createService(SeckillService::class.java)

/**
 * Activity-scoped state of the seckill page: the rounds of the day, the rule text of the page and
 * the last error. The activity and its SeckillFragment share one instance.
 */
class SeckillViewModel : BaseViewModel() {

    private val api: SeckillService by lazy { createSeckillApi() }

    private val roundData = MutableLiveData<MsRoundBean>()

    private val errorData = MutableLiveData<Throwable>()

    /**
     * The rule text (MsRoundBean.activities) posted by the fragment once rounds arrive.
     */
    private val activitiesData = MutableLiveData<String>()

    fun getRoundLiveData(): LiveData<MsRoundBean> = roundData

    fun getErrorLiveData(): MutableLiveData<Throwable> = errorData

    fun getActivitiesLiveData(): MutableLiveData<String> = activitiesData

    /**
     * Same stream as [getErrorLiveData], as the activity reads it.
     */
    fun errorLiveData(): LiveData<Throwable> = errorData

    /**
     * The rule text shown by the activity's rule menu; same stream as [getActivitiesLiveData].
     */
    fun ruleLiveData(): LiveData<String> = activitiesData

    /**
     * Loads the rounds. [pageCode] is the id of a round to open (set by a round's countdown
     * refresh); when it matches a round, that round is selected instead of the default one.
     */
    fun requestRoundData(pageCode: String) {
        api.getSeckillRound()
            .subscribeOn(Schedulers.io())
            .map { selectRound(it, pageCode) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<MsRoundBean>() {
                override fun onRequestSucceeded(t: MsRoundBean) {
                    roundData.value = t
                }

                override fun onRequestFailed(e: Throwable) {
                    errorData.value = e
                }
            })
    }

    /**
     * Picks the round to show first and trims the list of rounds still to come: the round with
     * id pageCode wins, then the default round (defaultFsId), then the first round that is
     * running or to come (roundType 2 or 3). With more than four such rounds, the list ends four
     * entries after the first of them.
     */
    private fun selectRound(bean: MsRoundBean, pageCode: String): MsRoundBean {
        val rounds = bean.roundDetail
        if (rounds == null || rounds.isEmpty()) {
            // The fragment shows the empty view for a bean without rounds.
            if (bean.roundDetail == null) bean.roundDetail = ArrayList()
            return bean
        }
        var defaultPosition = 0
        var cancelExposurePosition = -1
        var consolePosition = -1
        var cancelCount = 0
        var isInDefault = false
        for (i in rounds.indices) {
            val roundType = rounds[i].roundType
            if (roundType == 2 || roundType == 3) {
                if (cancelExposurePosition == -1) {
                    cancelExposurePosition = i
                }
                if (!isInDefault && cancelExposurePosition == i) {
                    defaultPosition = i
                }
                cancelCount++
            }
            if (rounds[i].id != null && rounds[i].id == bean.defaultFsId) {
                defaultPosition = i
                isInDefault = true
            }
            if (pageCode.isNotEmpty() && pageCode == rounds[i].id.toString()) {
                consolePosition = i
            }
        }
        if (cancelCount > 4) {
            val kept = ArrayList(rounds.subList(0, minOf(rounds.size, cancelExposurePosition + 4)))
            bean.roundDetail = kept
        }
        val position = if (consolePosition != -1) consolePosition else defaultPosition
        bean.position = minOf(position, bean.roundDetail.size - 1)
        return bean
    }
}

