/*
 * Converts a home-page response bean into the entities that the header component and the
 * picture-cube component consume. Both functions are extensions on a nullable receiver. Each
 * copies fields into a freshly built component object. Each returns null when the receiver, or the
 * section of it that it needs, is null, so callers can pass a bean that has not loaded yet.
 */
package com.heytap.store.business.personal.own.utils

import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.PicCubeDetail
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean

/**
 * 组件相关的数据转换，把接口返回的实体转换为组件使用的实体
 */

/**
 * 转换标题
 */
fun HomeDataBean?.toStoreHeaderInfo(): OStoreHeaderInfo? {
    // Returns null both when the receiver is null and when headerInfo is null. Only a present
    // headerInfo reaches the early return below.
    this?.let { data ->
        data.headerInfo?.let { headerInfo ->
            val headerInfoNew = OStoreHeaderInfo()
            headerInfoNew.colorScroll = headerInfo.colorScroll
            headerInfoNew.colorTitle = headerInfo.colorTitle
            headerInfoNew.isShowMore = headerInfo.isShowMore
            headerInfoNew.isShowPic = headerInfo.isShowPic
            headerInfoNew.moreLink = headerInfo.moreLink
            headerInfoNew.moreIsLogin = headerInfo.moreIsLogin
            headerInfoNew.moreText = headerInfo.moreText
            headerInfoNew.pic = headerInfo.pic
            headerInfoNew.picField = headerInfo.picField
            headerInfoNew.picJson = headerInfo.picJson
            headerInfoNew.picJsonField = headerInfo.picJsonField
            headerInfoNew.picLink = headerInfo.picLink
            headerInfoNew.styleFillet = headerInfo.styleFillet
            headerInfoNew.title = headerInfo.title
            headerInfoNew.titleShow = headerInfo.titleShow
            headerInfoNew.titleStyle = headerInfo.titleStyle
            headerInfoNew.picTitle = headerInfo.picTitle
            headerInfoNew.pendantShow = headerInfo.pendantShow
            // The pendant object is built even when headerInfo.advertPendantInfo is null. In that
            // case every pendant field is null, so a header produced here never has a null
            // advertPendantInfo.
            val headerAdvertPendantInfo = HeaderAdvertPendantInfo()
            headerAdvertPendantInfo.id = headerInfo.advertPendantInfo?.id
            headerAdvertPendantInfo.pendantIcon = headerInfo.advertPendantInfo?.pendantIcon
            headerAdvertPendantInfo.pendantStyle = headerInfo.advertPendantInfo?.pendantStyle
            headerAdvertPendantInfo.pendantText = headerInfo.advertPendantInfo?.pendantText
            headerAdvertPendantInfo.pendantLinks = headerInfo.advertPendantInfo?.pendantLinks
            headerAdvertPendantInfo.pendantLogin = headerInfo.advertPendantInfo?.pendantLogin
            headerInfoNew.advertPendantInfo = headerAdvertPendantInfo
            return headerInfoNew
        }
    }
    return null
}

/**
 * 转换图组件
 */
fun HomeDataBean?.toPicCubeDetails(): ArrayList<PicCubeDetail>? {
    // A details list that is present but empty yields an empty list rather than null.
    this?.let { data ->
        data.details?.let { details ->
            val picCubeDetails = ArrayList<PicCubeDetail>()
            // The list position is passed as the last constructor argument, so three details give
            // cubes that receive 0, 1 and 2 in source order.
            for ((index, detail) in details.withIndex()) {
                picCubeDetails.add(
                    PicCubeDetail(
                        detail.rowNum,
                        detail.picJson,
                        detail.pic,
                        index
                    )
                )
            }
            return picCubeDetails
        }
    }
    return null
}
