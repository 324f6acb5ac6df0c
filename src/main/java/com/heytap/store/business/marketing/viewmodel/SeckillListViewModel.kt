package com.heytap.store.business.marketing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoods
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail
import com.heytap.store.business.marketing.http.HttpObserver
import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * One seckill round's goods, page by page. Each answered page is posted as it is (an empty list
 * for a page without goods); failures go to the error stream.
 */
class SeckillListViewModel : BaseViewModel() {

    private val goodsData = MutableLiveData<List<SeckillGoodsDetail>>()

    private val errorData = MutableLiveData<Throwable>()

    fun getGoodsLiveData(): LiveData<List<SeckillGoodsDetail>> = goodsData

    fun getErrorLiveData(): LiveData<Throwable> = errorData

    fun loadGoods(code: String, channel: String, page: Int, pageSize: Int) {
        ActionMiaoShaGoodsListModel.loadSeckillGoods(code, channel, page, pageSize,
            object : HttpObserver<SeckillGoods>() {
                override fun onRequestSucceeded(t: SeckillGoods) {
                    goodsData.value = t.detail
                }

                override fun onRequestFailed(e: Throwable) {
                    errorData.value = e
                }
            })
    }
}
