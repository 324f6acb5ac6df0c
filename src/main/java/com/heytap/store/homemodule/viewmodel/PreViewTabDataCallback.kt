/*
 * Handles preview tab loading by always posting the loaded list to tabListLiveData and reporting
 * true, with no comparison to the current tabs. On error it posts the exception and reports false
 * with null.
 */
package com.heytap.store.homemodule.viewmodel

import com.heytap.store.homemodule.data.HomeTabItemBean
import com.heytap.store.homemodule.utils.OnResultCallback

class PreViewTabDataCallback(
    private val callback: ((Boolean, List<HomeTabItemBean>?) -> Unit)?,
    private val model: HomeRootViewModel
) : OnResultCallback<List<HomeTabItemBean>> {
    override fun onResult(result: List<HomeTabItemBean>, isFromCache: Boolean) {
        callback?.invoke(true, result)
        model.tabListLiveData.postValue(result)
    }

    override fun onError(e: Exception) {
        model.errorLiveData.postValue(e)
        callback?.invoke(false, null)
    }
}
