/*
 * Backs a payment-success screen with three LiveData fields that observers watch. Each load method
 * calls one PaymentRepository fetch with an anonymous RxJava Observer and publishes the result
 * through postValue, so the callbacks may run off the main thread. Product details and the
 * pay-success result both post null on failure, so an observer sees one state for "nothing
 * usable". The link-button text is posted only on a valid response. The three loads share no state
 * and need no call order.
 */
package com.heytap.store.payment.viewmodels

import androidx.lifecycle.MutableLiveData

import com.oppo.store.protobuf.Operation
import com.heytap.store.payment.data.PaySuccess
import com.heytap.store.payment.data.PaymentRepository
import com.heytap.store.product.common.data.pb.ProductDetailInfos
import com.heytap.store.product.common.data.pb.Products
import com.heytap.store.platform.mvvm.BaseViewModel

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PaySuccessModel : BaseViewModel() {
    var productDetailInfos: MutableLiveData<ProductDetailInfos?> = MutableLiveData<ProductDetailInfos?>()

    var linkButtonLiveData: MutableLiveData<String?> = MutableLiveData<String?>()

    var paySuccess: MutableLiveData<PaySuccess?> = MutableLiveData<PaySuccess?>()

    fun loadProductDetails(skuId : String){
        PaymentRepository.fetchProducts(skuId, object : Observer<Products> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: Products) {
                // Only the first info of the first detail is used; if details holds three entries,
                // entries 1 and 2 are ignored, and a null or empty infos list yields null through
                // firstOrNull.
                if(t.details != null&&t.details.isNotEmpty()){
                    productDetailInfos.postValue(t.details[0].infos?.firstOrNull())
                }else{
                    productDetailInfos.postValue(null)
                }

            }

            // Posting null on error gives observers the same state as an empty result.
            override fun onError(e: Throwable) {
                productDetailInfos.postValue(null)
            }

            override fun onComplete() {}
        })
    }

    fun loadPaySuccess(serial : String){
        PaymentRepository.checkPaySuccess(serial, object : Observer<PaySuccess> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: PaySuccess) {
                paySuccess.postValue(t)
            }

            override fun onError(e: Throwable) {
                // Null here marks a failed check, as opposed to a received PaySuccess.
                paySuccess.postValue(null)
            }

            override fun onComplete() {}
        })
    }

    fun loadLinkButtonText(channel : String) {
        PaymentRepository.fetchChannelOperation(channel, object : Observer<Operation> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Operation) {
                // The text is posted only for meta code 200 with non-empty text; on any other code
                // or on error nothing is posted, so the LiveData keeps its previous value.
                if (t.meta.code!=null&&t.meta.code==200 && t.linkButtonText.isNotEmpty()){
                    linkButtonLiveData.postValue(t.linkButtonText)
                }
            }
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

}
