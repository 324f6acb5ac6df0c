/*
 * Passes each tab-loading result on: the loading flag always goes to the optional refresh
 * callback, and a finished, non-null tab list is posted to the root fragment's view model.
 */
package com.heytap.store.homemodule

import com.heytap.store.homemodule.data.HomeTabItemBean
import kotlin.jvm.functions.Function1

internal class ApplyTabNewDataCallback(
    private val refreshCallBack: Function1<Boolean, Unit>?,
    private val fragment: HomeRootFragment
) : (Boolean, List<HomeTabItemBean>?) -> Unit {
    override fun invoke(isLoading: Boolean, tabList: List<HomeTabItemBean>?) {
        refreshCallBack?.invoke(isLoading)
        if (!isLoading && tabList != null) {
            HomeRootFragment.getViewModelOf(fragment).tabListLiveData.postValue(tabList)
        }
    }
}
