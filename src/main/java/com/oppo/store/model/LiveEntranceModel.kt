/*
 * Builds the live-broadcast list request and runs the subscribe-to-broadcast flow, reporting
 * outcomes as int codes from the companion. checkLoginAndSubscribe validates the id, asks the user
 * center to log in, checks that notifications are enabled, then calls requestSubscribe.
 * requestSubscribe delivers its network result on the main thread. Each stop in that chain reports
 * one code to the optional consumer: invalid param, login failed, notifications off, error or
 * subscribed. isSubscribeEnabled is read only after login succeeds, so setting it false ends the
 * flow at that point without sending any code.
 */
package com.oppo.store.model

import androidx.core.util.Consumer
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.http.api.LiveBroadcastService
import com.oppo.store.protobuf.Operation
import com.oppo.store.protobuf.livehomepb.LivePolyList
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 直播入口Observable生成&预约
 */
class LiveEntranceModel {
    /**
     * Checked inside the login callback rather than before login, so turning it off between the
     * call and the callback still prevents the subscribe request.
     */
    var isSubscribeEnabled = true

    private fun requestSubscribe(broadcastId: String, resultConsumer: Consumer<Int>?) {
        with(RetrofitManager.getInstance().create(LiveBroadcastService::class.java)) {
            // doOnError reports resultError to the consumer when the request fails, before the
            // subscriber's own error handling runs.
            subscribeBroadcastList(broadcastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { resultConsumer?.accept(resultError) }
                .subscribe(object : HttpResultSubscriber<Operation>() {
                    override fun onSuccess(t: Operation) {
                        // meta may be null; a null meta makes the comparison false, so the else
                        // branch sends resultError.
                        if (t.meta?.code == 200) {
                            // The consumer receives resultSubscribed when meta code is 200. Other codes
                            // receive resultError.
                            resultConsumer?.accept(resultSubscribed) ?: resultConsumer?.accept(resultError)
                        } else {
                            resultConsumer?.accept(resultError)
                        }
                    }
                })
        }
    }

    /**
     * All arguments default to empty strings and are passed to the service unchanged; only the
     * first four appear in the debug log.
     */
    fun fetchLivePolyList(
        nextPage: String = "",
        pageSize: String = "",
        streamCode: String = "",
        status: String = "",
        roomId: String = "",
        isAdvance: String = ""
    ): Observable<LivePolyList> {
        with(LogUtils) {
            debug(
                logTag,
                "currentPage is $nextPage, pageSize is $pageSize, streamCode is $streamCode, status is $status"
            )
        }
        // Returns the Retrofit observable with no scheduler setup, so the caller chooses
        // subscribeOn and observeOn.
        return RetrofitManager.getInstance()
            .create(LiveBroadcastService::class.java)
            .getLiveBroadcastLive(nextPage, pageSize, streamCode, status, roomId, isAdvance)
    }

    fun checkLoginAndSubscribe(broadcastId: String?, resultConsumer: Consumer<Int>?) {
        // Null, empty or whitespace-only ids stop here with resultInvalidParam before any login
        // prompt. After this check, broadcastId is smart-cast to non-null for requestSubscribe.
        if (broadcastId.isNullOrBlank()) {
            resultConsumer?.accept(resultInvalidParam)
            return
        }
        // The notification check and the network request happen only inside onLoginSuccessed,
        // after login completes.
        UserCenterProxy.getInstance().loginWithOptions(true, object : ILoginCallback {
            override fun onLoginSuccessed() {
                if (!isSubscribeEnabled) {
                    return
                }
                // Notification state is checked with the global context. When notifications are
                // off, no request is sent and resultNotifyDisabled is reported instead.
                if (!FirstInNotifyUtil.isNotificationEnabled(ContextGetter.getContext())) {
                    resultConsumer?.accept(resultNotifyDisabled)
                } else {
                    requestSubscribe(broadcastId, resultConsumer)
                }
            }

            override fun onLoginFailed() {
                resultConsumer?.accept(resultLoginFailed)
            }
        })
    }

    companion object {
        const val logTag = "LiveEntranceModel"

        const val codeZero = "0"
        const val codeOne = "1"
        const val codeTwo = "2"

        /**
         * Codes delivered through the Consumer<Int>; resultSubscribed is 0xa, that is 10, set
         * apart from the consecutive values 0 to 5.
         */
        const val resultNone = 0x0
        const val resultNotifyDisabled = 0x1
        const val resultError = 0x2
        const val resultPending = 0x3
        const val resultLoginFailed = 0x4
        const val resultInvalidParam = 0x5
        const val resultSubscribed = 0xa

        /**
         * SOURCE retention keeps this marker out of the compiled class, so it only labels which
         * ints belong to the result set.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class SubscribeResult
    }
}
