/*
 * Fetches suggestions one page at a time and publishes the outcome through three LiveData fields:
 * rows go to suggestList, failures to errorLiveData and an empty page to messageLiveData. The page
 * counter moves on only after a non-empty page, so repeated calls walk forward and stop advancing
 * once the server returns nothing.
 */
package com.oppo.community.feature.usercenter.viewmodel.own

import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.oppo.community.core.common.network.helper.RetrofitHelper
import com.oppo.community.feature.usercenter.data.UserCenterApiService
import com.oppo.community.feature.usercenter.data.bean.MySuggestBean
import io.reactivex.schedulers.Schedulers

/**
 * 我的建议功能对需求方的ViewModel.
 */
class MySuggestViewModel : BaseViewModel() {

    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * UI用的建议列表数据LiveData.
     */
    var suggestList = MutableLiveData<List<MySuggestBean>>()

    /**
     * 错误信息数据 LiveData
     */
    var errorLiveData = MutableLiveData<Throwable>()

    /**
     * 消息数据 LiveData
     */
    var messageLiveData = MutableLiveData<String>()

    /**
     * One-based page number that advances only after a page with rows, so a failed call asks for
     * the same page again.
     */
    private var pageIndex = 1

    /**
     * 请求接口获取我的建议数据
     */
    fun loadSuggestList() {
        RetrofitHelper.createService(UserCenterApiService::class.java)
                .getMySuggest(1, -1, pageIndex, PAGE_SIZE).subscribeOn(Schedulers.io()).request(
            error = {
                errorLiveData.postValue(it)
            },
            success = {
                if (!it.data?.rows.isNullOrEmpty()) {
                    suggestList.postValue(it.data?.rows)
                    pageIndex++
                } else {
                    messageLiveData.postValue("")
                }
            }
        )
    }
}
