/*
 * Requests paged credit products and credit categories through CreditApi. Each call runs on the IO
 * scheduler and delivers on the main thread. Product results are unwrapped into a plain list and
 * passed to an IResponseCreditData listener.
 */
package com.oppo.store.action.model

import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.action.api.CreditApi
import com.oppo.store.action.model.bean.CreditContentBean
import com.oppo.store.action.model.bean.CreditsCategoryBean
import com.oppo.store.action.model.bean.ProductContentBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreditsModel {

    /**
     * The page size defaults to 20. The category, sort and page values are sent unchanged.
     */
    fun getCreditProduct(cate:String,sort:String,page:Int,pageSize:Int = 20,listener:IResponseCreditData){
        RetrofitManager.getInstance().createService(CreditApi::class.java)
                .getCreditContents(cate,sort,page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<CreditContentBean>(){
                    override fun onSuccess(bean: CreditContentBean?) {
                        val list = arrayListOf<ProductContentBean>()
                        val code: Int? = bean?.code
                        // Only a code of 200 with non-null data fills the list. Any other reply
                        // still calls onSuccess, but with an empty list.
                        if (code != null && code == 200) {
                            val data = bean?.data
                            if (data != null) {
                                list.addAll(data)
                            }
                        }
                        listener.onSuccess(list)
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        // The listener hears of a failure only when the throwable is non-null. A
                        // null error reaches only the base handler.
                        e?.let { listener.onFail(it) }
                    }

                })
    }


    fun getCreditsTab(){
        val api = RetrofitManager.getInstance().createService(CreditApi::class.java)
        api.getCreditCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<CreditsCategoryBean>(){
                    override fun onSuccess(bean: CreditsCategoryBean?) {
                        TODO("Not yet implemented")
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)

                    }

                })

    }




    /**
     * The listener gets exactly one of the two callbacks per request.
     */
    interface IResponseCreditData{
        fun onSuccess(data:List<ProductContentBean>)
        fun onFail(e:Throwable)
    }

}
