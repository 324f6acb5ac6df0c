/*
 * Turns HomeDataBean into the data that business components bind to. bindOStoreHeaderInfo builds
 * an OStoreHeaderInfo through toHeaderInfo and hides the header when that gives null. Otherwise it
 * sets the info and installs a click action. The action jumps to moreLink, through a
 * LoginInterceptor when moreIsLogin is set, and then sends a storeapp_ad_clk sensors event.
 * toPicCubeDetails maps details into PicCubeDetail entries tagged with their list position.
 */
package com.heytap.store.homemodule.utils

import android.app.Activity
import android.view.View
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.PicCubeDetail
import com.heytap.store.business.component.view.OStoreHeaderView
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import java.util.ArrayList

/**
 * 处理HOME数据转换成业务组件组件绑定数据
 */

fun bindOStoreHeaderInfo(headerLayout: OStoreHeaderView, homeDataBean: HomeDataBean?, tabName: String) {
    val info = homeDataBean.toHeaderInfo()
    // Null means the bean or its headerInfo is missing.
    if (info == null){
        headerLayout.visibility = View.GONE
        return
    }else{
        headerLayout.visibility = View.VISIBLE
    }
    headerLayout.setHeaderInfo(info)
    // The header's context is cast to Activity, so the view needs an Activity context. The
    // statistics run in the callback given to the jump.
    headerLayout.mClickAction = {
        val isLogin = info.moreIsLogin
        val context = headerLayout.context
        jumpWithLoginAndCallback(
            context as Activity,
            info.moreLink,
            if (isLogin) LoginInterceptor() else null
        ) {
            StatisticsUtil.sensorsStatistics(
                "storeapp_ad_clk",
                SensorsBean().apply {
                    // homeDataBean!! holds here because toHeaderInfo returned non-null only for a
                    // non-null bean.
                    setValue(
                        "module",
                        StoreExposureUtils.getModuleName(
                            context,
                            tabName,
                            homeDataBean!!.title
                        )
                    )
                    // adName and adId both carry the same "more" label.
                    setValue("adName", "更多")
                    setValue("adId", "更多")
                    setValue("weight", homeDataBean.seq)
                })
        }
    }
}

/**
 * Gives null for a null bean or missing headerInfo; otherwise it copies the fields one to one.
 */
fun HomeDataBean?.toHeaderInfo(): OStoreHeaderInfo?{
    if (this == null) return null
    val headerInfo = this.headerInfo ?: return null
    return OStoreHeaderInfo().apply {
        colorScroll = headerInfo.colorScroll
        colorTitle = headerInfo.colorTitle
        isShowMore = headerInfo.isShowMore
        isShowPic = headerInfo.isShowPic
        moreLink = headerInfo.moreLink
        moreIsLogin = headerInfo.moreIsLogin
        moreText = headerInfo.moreText
        pic = headerInfo.pic
        picField = headerInfo.picField
        picJson = headerInfo.picJson
        picJsonField = headerInfo.picJsonField
        picLink = headerInfo.picLink
        styleFillet = headerInfo.styleFillet
        title = headerInfo.title
        titleShow = headerInfo.titleShow
        titleStyle = headerInfo.titleStyle
        picTitle = headerInfo.picTitle
        pendantShow = headerInfo.pendantShow
        // A pendant object is always created; when the source pendant is null, each of its fields
        // is null.
        advertPendantInfo = HeaderAdvertPendantInfo().apply {
            id = headerInfo.advertPendantInfo?.id
            pendantIcon = headerInfo.advertPendantInfo?.pendantIcon
            pendantStyle = headerInfo.advertPendantInfo?.pendantStyle
            pendantText = headerInfo.advertPendantInfo?.pendantText
            pendantLinks = headerInfo.advertPendantInfo?.pendantLinks
            pendantLogin = headerInfo.advertPendantInfo?.pendantLogin
        }
    }
}

/**
 * Null details give null, and an empty list gives an empty list.
 */
fun HomeDataBean?.toPicCubeDetails(): ArrayList<PicCubeDetail>?{
    if (this == null) return null
    val currentDetails = this.details ?: return null
    val currentIndexList: ArrayList<PicCubeDetail> = arrayListOf()
    // The loop position becomes the entry's index, so three details get 0, 1 and 2.
    for ((index, item) in currentDetails.withIndex()){
        currentIndexList.add(PicCubeDetail(item.rowNum, item.picJson, item.pic, index))
    }
    return currentIndexList
}
