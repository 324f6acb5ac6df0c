/*
 * Handles the tab-list request result. It decides whether the loaded tabs replace the ones in the
 * view model's tabListLiveData, then tells an optional refresh callback whether a refresh
 * happened.
 */
package com.heytap.store.homemodule.viewmodel

import com.heytap.store.homemodule.data.HomeTabItemBean
import com.heytap.store.homemodule.utils.OnResultCallback
import com.store.tool.preview.PreViewOperateManager

class CodesDataCallback(
    private val callback: ((Boolean, List<HomeTabItemBean>?) -> Unit)?,
    private val model: HomeRootViewModel
) : OnResultCallback<List<HomeTabItemBean>> {
    override fun onResult(result: List<HomeTabItemBean>, isFromCache: Boolean) {
        // 判断是否是预览
        if (PreViewOperateManager.isPreViewSelected()) {
            // 如果是预览,直接刷新tab
            callback?.invoke(true, result)
            model.tabListLiveData.postValue(result)
        } else {
            // 不是预览,判断是否相等,不等则刷新
            val crruntTab = model.tabListLiveData.value
            // Outside preview, a list equal to the current one (by List equality) is not posted
            // again, and the callback gets false along with the list.
            if (crruntTab == null || crruntTab != result) {
                callback?.invoke(true, result)
                model.tabListLiveData.postValue(result)
            } else {
                callback?.invoke(false, result)
            }
        }
    }

    override fun onError(e: Exception) {
        model.errorLiveData.postValue(e)
        callback?.invoke(false, null)
    }
}
