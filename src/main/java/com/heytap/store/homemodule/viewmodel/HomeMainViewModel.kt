/*
 * Loads home page data through HomeMainModel and publishes each result or error to observers as
 * SingleLiveEvent values read through the getters. A delivered result that calls for device
 * recycle data triggers a second request through a lazily created RecyclerDeviceModel, whose
 * result goes to its own event. All values are sent with postValue, so the callbacks may arrive on
 * any thread.
 */
package com.heytap.store.homemodule.viewmodel

import com.heytap.store.base.core.util.request
import com.heytap.store.homemodule.data.DeviceRecycleBean
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.model.HomeMainModel
import com.heytap.store.homemodule.model.RecyclerDeviceModel
import com.heytap.store.homemodule.utils.OnResultCallback
import com.heytap.store.homemodule.utils.needLoadRecycleData
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent

class HomeMainViewModel : BaseViewModel() {
    private val homeLiveData = SingleLiveEvent<HomeResponseData?>()
    private val errorLiveData = SingleLiveEvent<Exception?>()
    private val deviceRecycleLiveData = SingleLiveEvent<DeviceRecycleBean?>()
    /**
     * Created only on the first device-recycle load, so home loads that never need it never build
     * the model.
     */
    private val deviceRecyclerModel: Lazy<RecyclerDeviceModel> = lazy {
        RecyclerDeviceModel()
    }

    fun getErrorLiveData(): SingleLiveEvent<Exception?> {
        return errorLiveData
    }

    fun getHomeLiveData(): SingleLiveEvent<HomeResponseData?> {
        return homeLiveData
    }

    /**
     * notFromCache is inverted into useExistedData, so the default call lets the model reuse
     * existing data.
     */
    fun loadHomeData(notFromCache: Boolean = false) {
        HomeMainModel.getRecommendData(object : OnResultCallback<HomeResponseData> {
            override fun onError(e: Exception) {
                errorLiveData.postValue(e)
            }

            override fun onResult(result: HomeResponseData, isCache: Boolean) {
                homeLiveData.postValue(result)
                // The recycle request is chained only after a home result is posted and only when
                // that result asks for it.
                if (result.needLoadRecycleData()) {
                    loadDeviceRecycleData()
                }
            }
        }, useExistedData = !notFromCache)
    }

    fun getDeviceRecycleLiveData(): SingleLiveEvent<DeviceRecycleBean?> {
        return deviceRecycleLiveData
    }

    private fun getDeviceRecyclerModel() = deviceRecyclerModel.value

    fun loadDeviceRecycleData() {
        // No error handler is passed here, unlike loadHomeData; whatever request hands to the
        // block is posted as is.
        getDeviceRecyclerModel().fetchRecycleData("").request {
            deviceRecycleLiveData.postValue(it)
        }
    }

}
