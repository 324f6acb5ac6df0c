package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Point
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo

/**
 * 分页导航数据模型
 *
 * @property row 组件行数
 * @property col 组件列数
 * @property itemSize 组件子项大小
 * @property currPage 当前页码
 * @property details 组件详情列表
 * @property headerInfo 组件头部信息
 * @property moduleCode 模块编码值
 * @property statisticTitle 标题
 */
data class HomePagingNavigationData(
    val row: Int,
    val col: Int,
    val itemSize: Point?,
    val currPage: Int,
    val details: List<HomeItemDetail>,
    val headerInfo: HomeItemHeaderInfo?,
    val moduleCode: String,
    val statisticTitle: String,
)
