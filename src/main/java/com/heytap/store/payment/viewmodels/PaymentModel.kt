/*
 * Drives a payment screen by loading an icon link, the payment list and a prepay order through
 * PaymentRepository, with each response routed into LiveData by its code. errorMessage and
 * loginExpired are shared by all of the loads, so an observer cannot tell which request produced a
 * given error. A 403 code leads to the same fixed re-login message from both the list load and the
 * prepay load. All values go out through postValue, so each callback can run on a background
 * thread.
 */
package com.heytap.store.payment.viewmodels

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.oppo.store.protobuf.Icons
import com.heytap.store.payment.data.PayDataBaseNetEntity
import com.heytap.store.payment.data.PaymentRepository
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.platform.mvvm.BaseViewModel

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PaymentModel : BaseViewModel() {
    var paymentsList: MutableLiveData<PaymentsListBean> = MutableLiveData<PaymentsListBean>()
    var errorMessage: MutableLiveData<String?> = MutableLiveData<String?>()
    var loginExpired: MutableLiveData<String> = MutableLiveData<String>()
    var iconLink: MutableLiveData<String> = MutableLiveData<String>()
    var prepayOrder: MutableLiveData<PayDataBaseNetEntity<String>> = MutableLiveData<PayDataBaseNetEntity<String>>()
    var amounts: MutableLiveData<DoubleArray> = MutableLiveData<DoubleArray>()

    fun reset() {
    }

    fun clickTieButton(serial: String) {
        PaymentRepository.fetchSerialInfo(serial, object : Observer<String> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(onResult: String) {}
            override fun onError(e: Throwable) {
            }
            override fun onComplete() {}
        })
    }

    fun loadIcons() {
        PaymentRepository.fetchIcons(object : Observer<Icons> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Icons) {
                // Only the first detail's link is published, and only when meta code is 200 and
                // details is non-empty; other responses leave iconLink unchanged.
                if (t.meta.code!=null&&t.meta.code==200&&t.details.isNotEmpty()) {
                    iconLink.postValue(t.details[0].link)
                }
            }

            override fun onError(e: Throwable) {
                // A null error message tells observers that something failed without giving text
                // to show.
                errorMessage.postValue(null)
            }
            override fun onComplete() {}
        })
    }

    fun loadPaymentList(
        serial: String,
        walletVersion:String,
        userCenterVersion:String,
        channel: String,
    ) {
        PaymentRepository.getPaymentListFormData(
            serial, walletVersion, userCenterVersion,channel, object : Observer<PaymentsListBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(value: PaymentsListBean) {
                    // With code 200 the whole bean goes to paymentsList, 403 goes to loginExpired,
                    // and any other code, for example 500, posts the server's own errorMessage.
                    when (value.code) {
                        200 -> {
                            paymentsList.postValue(value)
                        }

                        403 -> {
                            loginExpired.postValue("登录态失效，请重新登录")
                        }

                        else -> {
                            errorMessage.postValue(value.errorMessage)
                        }
                    }

                }

                override fun onError(e: Throwable) {
                    // The cause is unwrapped so a network failure wrapped in another exception is
                    // still recognised; without a cause, the throwable itself is checked.
                    val cause = e.cause ?: e
                    // Network failures get the network-error page text, and every other failure
                    // gets the generic page-error text.
                    if (isOStoreStateNetError(cause)){
                        errorMessage.postValue(CommonConfig.pageNetErrorStr)
                    }else{
                        errorMessage.postValue(CommonConfig.pageErrorStr)
                    }

                }
                override fun onComplete() {
                }
            })
    }

    fun loadPrepayOrder(map: MutableMap<String, Any>) {
        PaymentRepository.postPayParams(map, object : Observer<PayDataBaseNetEntity<String>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(value: PayDataBaseNetEntity<String>) {
                // Unlike the list load, every non-403 code, including failures, is posted whole to
                // prepayOrder, so the observer must check the code itself.
                when (value.code) {
                    403 -> {
                        loginExpired.postValue( "登录态失效，请重新登录")
                    }
                    else -> {
                        prepayOrder.postValue(value)
                    }
                }

                // Logs the full response, but only in debug builds.
                if (UrlConfig.DEBUG) Log.d("payTest", "getPrepayOrder ${value}")


            }

            override fun onError(e: Throwable) {
                // A failed prepay request shows up as a null errorMessage, and prepayOrder is not
                // updated.
                errorMessage.postValue(null)
            }
            override fun onComplete() {}
        })
    }



}
