/*
 * Requests the flash-sale rounds, converts the response into MsRoundBean and picks which round
 * should be selected. Conversion and selection run in a map step after observeOn, so they run on
 * the main thread. The selected index is written to position before the bean reaches the caller's
 * subscriber.
 */
package com.oppo.store.action.model

import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.action.api.MiaoShaApi
import com.oppo.store.action.model.bean.MsRoundBean
import com.oppo.store.util.GsonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ActionMiaoShaModel {

    /**
     * A non-empty pageCode that matches a round id as text selects that round ahead of the
     * default.
     */
    fun getMiaoShaRound(pageCode: String, observer: HttpResultSubscriber<MsRoundBean>) {
        val api = RetrofitManager.getInstance().create(MiaoShaApi::class.java)
        api.getSeckillRound()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { seckill ->
                    val seckillRoundBean = GsonUtils.convert(seckill, MsRoundBean::class.java)
                    // The first type 2 or 3 round is taken until defaultFsId has matched.
                    var defaultPosition = 0
                    // The first index whose roundType is 2 or 3; it stays -1 when no round has
                    // those types.
                    var cancelExposurePosition = -1
                    var consolePosition = -1
                    var cancelCount = 0
                    var isInDefault = false
                    if (seckillRoundBean.roundDetail != null && seckillRoundBean.roundDetail!!.isNotEmpty()) {
                        for (i in 0 until seckillRoundBean.roundDetail!!.size) {
                            val roundType = seckillRoundBean.roundDetail!![i].roundType
                            if (roundType == 2 || roundType == 3) {
                                // Only the first round of type 2 or 3 sets this index; later ones
                                // only add to cancelCount.
                                if (cancelExposurePosition == -1) {
                                    cancelExposurePosition = i
                                }
                                // Once a round id has matched defaultFsId, a type 2 or 3 round
                                // found later does not replace that default.
                                if (!isInDefault && cancelExposurePosition == i) {
                                    defaultPosition = i
                                }
                                cancelCount++
                            }
                            // A match on defaultFsId always takes over, even when a type 2 or 3
                            // round came earlier.
                            if (seckillRoundBean.roundDetail!![i].id == seckillRoundBean.defaultFsId) {
                                defaultPosition = i
                                isInDefault = true
                            }
                            // When several ids match pageCode, the last match wins.
                            if (pageCode.isNotEmpty()) {
                                val id = seckillRoundBean.roundDetail!![i].id.toString()
                                if (pageCode == id) {
                                    consolePosition = i
                                }
                            }
                        }
                        // When more than four rounds have type 2 or 3, the list is cut to end
                        // three places after the first one. For example, with 8 rounds whose first
                        // such round is at index 1, indices 0 to 4 are kept.
                        if (cancelCount > 4) {
                            while (seckillRoundBean.roundDetail!!.size > cancelExposurePosition + 4) {
                                seckillRoundBean.roundDetail!!.removeAt(seckillRoundBean.roundDetail!!.size - 1)
                            }
                        }
                    }
                    // With a null or empty list, both indexes stay at their start values and
                    // position is 0.
                    seckillRoundBean.position = if (consolePosition != -1) consolePosition else defaultPosition
                    return@map seckillRoundBean
                }.subscribe(observer)
    }

}
