/*
 * Prepares home-page response data before it is shown, and is meant for a worker thread.
 * `preprocessHomeData` works on a copy of the module list: it finds the id 687 item, rewrites or
 * drops items by `modelCode`, and may insert a synthetic 83811 item at the top. It then runs the
 * quick-app, navigation-bubble and ended-live filters in that order and writes the list back. The
 * other functions stamp fetch times, regroup grid-card details into combined entries, register
 * exposure page paths and build a page name for statistics. Most of them change the passed beans
 * or lists in place instead of returning new ones.
 */
package com.heytap.store.homemodule.utils

import android.content.Context
import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.QuickAppProxy
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.TransformUtils
import com.heytap.store.base.core.util.statistics.IStatisticsInfo
import com.heytap.store.base.core.util.statistics.PagePathMap
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.blackcard.BlackMemberDetailVo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.platform.tools.LogUtils

private const val TAG: String = "HomeDataPreHandUtil"

/**
 * 预处理首页数据（后台线程）
 */
@WorkerThread
fun preprocessHomeData(
    responseData: HomeResponseData,
    filterNewUserGift: Boolean = false,
    isBlackCardArea: Boolean = false,
    blackMemberDetailVoData: BlackMemberDetailVo? = null,
) {
    var couponData: HomeDataBean? = null
    // A null response list returns at once. Since the copy is only written back at the end, any
    // early return leaves `responseData.data` untouched.
    val mutableList = responseData.data?.toMutableList() ?: return
    if (mutableList.isEmpty()) return
    var has816 = false
    var has817 = false
    val drawerArea = DisplayUtil.isPad()
    if (!drawerArea) {
        DisplayUtil.isFoldWindow()
    }
    for (index in 0 until mutableList.size) {
        // If several items carry id 687, the last one wins as `couponData`, and only that one can
        // be removed later.
        if (mutableList[index].id == 687) {
            LogUtils.logMessage("新人礼 code is ${mutableList[index].modelCode}  moduleCode 是  ${mutableList[index].moduleCode} id is ${mutableList[index].id}  详情: ${mutableList[index].title} list :${mutableList[index].details}")
            couponData = mutableList[index]
        }
        val modelCode = mutableList[index].modelCode
        if (modelCode == 816) {
            has816 = true
        } else if (modelCode == 817) {
            // Only when the 817 item is the whole list is each detail's `secondTitle` cleared.
            if (mutableList.size == 1) {
                val details = mutableList[index].details ?: emptyList()
                for (detailIndex in 0 until details.size) {
                    val detail = mutableList[index].details?.getOrNull(detailIndex)
                    detail?.secondTitle = ""
                }
            }
            if (mutableList[index].details?.size == 1) {
                mutableList[index].modelCode = 816
            }
            has817 = true
        }
    }
    // `remove` drops the first element equal to `couponData`.
    if (filterNewUserGift && couponData != null) {
        mutableList.remove(couponData)
    }
    // 816 items are removed only when an 817 item was also seen.
    if (has816 && has817) {
        removeCode816Items(mutableList)
    }
    removeCode832Items(mutableList)
    // The synthetic 83811 item goes in only if something survived the removals. It is placed at
    // index 0, before the filters below run.
    if (isBlackCardArea && blackMemberDetailVoData != null && mutableList.isNotEmpty()) {
        mutableList.add(0, HomeDataBean().apply {
            modelCode = 83811
            blackMemberDetailVo = blackMemberDetailVoData
        })
    }
    removeUnsupportedQuickApp(mutableList)
    filterNavigationBubble(mutableList)
    filterEndedLives(mutableList)
    responseData.data = mutableList
}


/**
 * 过滤首页数据中不支持快应用的数据
 * 过滤条件：1. 未安装快应用平台，2. 链接为不支持的快应用地址
 *
 * @param originHomeData 原始首页数据
 */
fun removeUnsupportedQuickApp(originHomeData: List<HomeDataBean>?) {
    // When the quick-app platform is installed, nothing is filtered.
    if (QuickAppProxy.getInstance().isInstantPlatformInstalled()) {
        return
    }
    if (originHomeData.isNullOrEmpty()) {
        return
    }
    for (bean in originHomeData) {
        val details = bean.details
        if (details.isNullOrEmpty()) {
            continue
        }
        // Each bean's details are rebuilt into a new list, and `bean.details` is replaced even
        // when no link was dropped.
        val filterDetails = details.toMutableList()
        val iterator = filterDetails.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (TransformUtils.isNoSupportQuickProgram(item.link)) {
                iterator.remove()
            }
        }
        bean.details = filterDetails
    }
}

/**
 * 过滤开始时间在点击时间前的气泡
 *
 * @param productList 数据列表
 */
fun filterNavigationBubble(productList: List<HomeDataBean>?) {
    if (productList.isNullOrEmpty()) {
        return
    }
    for (product in productList) {
        // Only 831 items have bubble labels checked.
        if (product.modelCode != 831) continue
        val details = product.details
        if (details.isNullOrEmpty()) continue
        // The stored value is read for each 831 item. If it is empty, or cannot be parsed into a
        // map, the `break` stops the loop, so no later item is processed either.
        val spBubbleClickData =
            SpUtil.getString("key_paging_navigation_clicked_icon", "")
        if (spBubbleClickData.isNullOrEmpty()) {
            break
        }

        var bubbleClickMap: MutableMap<Int, Long>? = null

        try {
            // The `TypeToken` keeps the generic `Int`-to-`Long` map type, so Gson parses the
            // stored JSON as label id to click time.
            val typeToken = object : TypeToken<HashMap<Int, Long>>() {}.type
            bubbleClickMap = Gson().fromJson(spBubbleClickData, typeToken)
        } catch (e: Exception) {
            e.reportException()
            LogUtils.e(TAG, "filterNavigationBubble  e = ${e.message}")
        }
        if (bubbleClickMap == null) {
            break
        }
        for (form in product.details!!) {
            val bubbleData = form.labelDetailsInfo
            // Labels whose id has no stored click time are left as they are.
            if (bubbleData == null || !bubbleClickMap.containsKey(bubbleData.id)) {
                continue
            }
            val startTime = bubbleData.beginAt
            val endTime = bubbleClickMap[bubbleData.id]!!
            //开始时间在点击时间前
            if (startTime > 0 && endTime > 0 && startTime < endTime) {
                form.labelDetailsInfo = null
            }
        }

    }
}

/**
 * 删除已结束直播
 */
fun filterEndedLives(productList: MutableList<HomeDataBean>?) {
    if (productList.isNullOrEmpty()) {
        return
    }
    // Removing through the iterator lets the loop delete items while it walks the list.
    val iterator = productList.iterator()
    while (iterator.hasNext()) {
        val product = iterator.next()
        val details = product.details
        if (details.isNullOrEmpty()) continue
        // Only the first detail's `liveInfoForm` decides. The item goes when `status` is not 1 and
        // `isAdvance` is 0. A missing form keeps the item.
        if (product.modelCode == 843 && product.details!!.isNotEmpty()) {
            val liveForm = product.details!![0].liveInfoForm ?: continue
            if (liveForm.status != 1 && liveForm.isAdvance == 0) {
                iterator.remove()
            }
        }
    }
}


/**
 * 获取tab页面 埋点上报浏览页面时tag
 * @param isNativePage true时取context的模块名
 */
fun getTabPageName(context: Context?, isNativePage: Boolean = false): String {
    // For a native page this is the context's `moduleName`, or an empty string if the context is
    // not an `IStatisticsInfo`. Otherwise it is one of two fixed labels chosen by
    // `isCommunityAPP`.
    return if (isNativePage) {
        val statisticsInfo = context as? IStatisticsInfo
        statisticsInfo?.moduleName ?: ""
    } else {
        if (GlobalParams.isCommunityAPP()) {
            "商城"
        } else {
            "首页"
        }
    }
}


/**
 * Records when the data arrived. Live forms in 843 items get `elapsedRealtime`, which is monotonic
 * and unaffected by clock changes. 816 items get wall-clock `currentTimeMillis`.
 */
fun stampDataTimes(product: HomeResponseData) {
    val list = product.data
    if (list.isNullOrEmpty()) return
    for (i in list.indices) {
        val bean = list[i]
        if (bean.modelCode == 843) {
            if (!bean.details.isNullOrEmpty()) {
                bean.details?.forEach { form ->
                    val lives = form.liveInfoForms
                    if (!lives.isNullOrEmpty()) {
                        lives.forEach { live ->
                            live.getDataTime =
                                SystemClock.elapsedRealtime()
                        }
                    }
                }
            }
        } else if (bean.modelCode == 816) {
            bean.currentTime = System.currentTimeMillis()
        }
    }
}

/**
 * 整理网格卡片
 * 向data中添加合并UI
 */
fun arrangeGridCards(data: HomeDataBean) {
    val details = data.details
    if (details.isNullOrEmpty()) return

    val newDetails = arrayListOf<HomeItemDetail>()
    var position = 0
    // `groupBy` keeps groups in order of first appearance and items in their original order inside
    // each group.
    details.groupBy { it.groupId }.let { groups ->
        if (groups.isEmpty()) return
        groups.keys.forEach { key ->
            val oneGroup = groups[key] ?: return
            val detail = oneGroup.getOrNull(0)
            // The first item's `gridType` picks the layout for the whole group. A null value falls
            // to -1 and the plain branch.
            when (detail?.gridType ?: -1) {
                // The first item becomes a standalone type 3 card. Items two to four are wrapped
                // in a clone of the second, whose `extendObj` holds them. Extra items are not
                // added, and a group smaller than four adds nothing.
                1 -> {//4宫格
                    if (oneGroup.size >= 4) {
                        oneGroup[0].apply {
                            this.cardType = 3
                            this.position = position++
                            newDetails.add(this)
                        }
                        // For a four-item group starting at position 0, the items get positions 0
                        // to 3 and `newDetails` gains two entries. The next group then starts at
                        // 4.
                        oneGroup[1].clone().apply {
                            this.cardType = 1
                            this.extendObj = arrayListOf<HomeItemDetail>().apply {
                                oneGroup[1].apply {
                                    this.position = position++
                                    this.cardType = 1
                                    add(this)
                                }
                                oneGroup[2].apply {
                                    this.position = position++
                                    this.cardType = 1
                                    add(this)
                                }
                                oneGroup[3].apply {
                                    this.position = position++
                                    this.cardType = 1
                                    add(this)
                                }
                            }
                            newDetails.add(this)
                        }
                    }
                }

                2 -> {//2宫格
                    // The same scheme with a type 4 lead card and two type 2 items in the
                    // container. A group smaller than three adds nothing.
                    if (oneGroup.size >= 3) {
                        oneGroup[0].apply {
                            this.cardType = 4
                            this.position = position++
                            newDetails.add(this)
                        }
                        oneGroup[1].clone().apply {
                            this.cardType = 2
                            this.extendObj = arrayListOf<HomeItemDetail>().apply {
                                oneGroup[1].apply {
                                    this.position = position++
                                    this.cardType = 2
                                    add(this)
                                }
                                oneGroup[2].apply {
                                    this.position = position++
                                    this.cardType = 2
                                    add(this)
                                }
                            }
                            newDetails.add(this)
                        }
                    }
                }

                else -> {
                    // Other grid types keep every item, numbered with the running position.
                    oneGroup.forEach { item ->
                        item.position = position++
                        newDetails.add(item)
                    }
                }
            }
        }
    }

    data.details = newDetails
}

/**
 * 埋点上报的path表
 */
fun putExposurePaths(
    context: Context?,
    product: HomeResponseData,
    tabName: String,
    isNativePage: Boolean = false
) {
    // Each module registers a path built from the tab and the module title. The path is keyed with
    // the page name plus the tab name, and carries the `modelCode` as text.
    product.data?.forEach {
        PagePathMap.putPath(
            StoreExposureUtils.buildPagePath(context, tabName, it.title),
            getTabPageName(context, isNativePage) + tabName,
            it.modelCode.toString()
        )
    }
}

fun removeCode832Items(mutableList: MutableList<HomeDataBean>?) {
    if (mutableList.isNullOrEmpty()) return
    // Walking backwards means a removal never shifts an index still to be visited. Removal is by
    // value, so the first equal element goes.
    for (index in mutableList.size - 1 downTo 0) {
        if (mutableList[index].modelCode == 832) {
            mutableList.remove(mutableList[index])
        }
    }
}

fun removeCode816Items(mutableList: MutableList<HomeDataBean>?) {
    if (mutableList.isNullOrEmpty()) return
    // Same backward scan as `removeCode832Items`, here for 816.
    for (index in mutableList.size - 1 downTo 0) {
        if (mutableList[index].modelCode == 816) {
            mutableList.remove(mutableList[index])
        }
    }
}
