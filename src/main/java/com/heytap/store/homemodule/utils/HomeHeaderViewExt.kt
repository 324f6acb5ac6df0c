package com.heytap.store.homemodule.utils

import android.app.Activity
import android.view.View
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.component.view.OStoreHeaderView
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils

/**
 * Shows the floor's header from its headerInfo and wires the "more" tap: the more link opens
 * (behind a login when moreIsLogin) and the tap is reported as a "更多" ad click of the floor.
 * Without header info the header is hidden and no click action is bound.
 */
fun OStoreHeaderView.bindHeader(homeDataBean: HomeDataBean, tabName: String) {
    val headerData = homeDataBean.toHeaderInfo()
    if (headerData == null) {
        visibility = View.GONE
        return
    }
    visibility = View.VISIBLE
    bindHeaderInfo(headerData)

    // 设置点击更多的事件
    setMClickAction {
        val activity = context as? Activity ?: return@setMClickAction
        activity.jumpWithLoginAndCallback(
            headerData.moreLink,
            if (headerData.moreIsLogin) LoginInterceptor() else null
        ) {
            val bean = SensorsBean().apply {
                setValue("module", StoreExposureUtils.getModuleName(context, tabName, homeDataBean.title))
                setValue("adName", "更多")
                setValue("adId", "更多")
                setValue("weight", homeDataBean.seq)
            }
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
        }
    }
}
