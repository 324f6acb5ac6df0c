/*
 * Holds one process-wide bottom-tab location getter and asks it whether an Activity shows the
 * bottom tabs. With no getter set, or a null Activity, the answer is false.
 */
package com.heytap.store.homemodule.utils

import android.app.Activity
import com.heytap.store.homeservice.IMainBottomTabLocationGetter

/**
 * 持有底部导航位置查询的实现，用于判断 Activity 是否处于底部导航页
 */
object OStoreMainNavHelper {

    private var locationGetter: IMainBottomTabLocationGetter? = null

    fun setLocationGetter(getter: IMainBottomTabLocationGetter?) {
        locationGetter = getter
    }

    fun isMainTabActivity(activity: Activity?): Boolean {
        if (activity == null) return false
        return locationGetter?.isBottomTabVisible(activity) ?: false
    }

}
