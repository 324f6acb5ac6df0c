/*
 * Builds a CubeBean from a flat list of item details in two passes. First, each detail goes into a
 * CubeRow keyed by its row number, where addItem scales it to the height of the row's first item
 * and adds its width to the row total; the rows are then sorted by row number. Second, each row is
 * scaled so its total width matches the screen width, and positions are renumbered across all rows
 * in that order.
 */
package com.heytap.store.homemodule.data.cube

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.platform.tools.ContextGetterUtils

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

/**
 * @Description: 魔方数据转换器
 */
object CubeDataTransform {

    /**
     * Orders entries by ascending row number; for keys 3 and 1 the result is 2, so row 1 comes
     * first.
     */
    val comparator by lazy {
        /**
         * 对数据进行排序
         */
        Comparator<Map.Entry<Int, CubeRow>> { entry1: Map.Entry<Int, CubeRow>, entry2: Map.Entry<Int, CubeRow> ->
            return@Comparator entry1.key.minus(entry2.key)
        }
    }

    /**
     * 将接口返回的 bean 转换为 [CubeBean]
     *
     * @param detailList
     */
    fun toCubeBean(detailList: List<HomeItemDetail>?): CubeBean {
        /**
         * 以下步骤将接口返回的数据填充到 [CubeBean.rows] 中
         */
        val rowMap = HashMap<Int, CubeRow>()

        // A null list skips this loop and yields a CubeBean with no rows.
        detailList?.forEachIndexed { index: Int, homeItemDetail: HomeItemDetail ->
            if (rowMap[homeItemDetail.rowNum] == null) {
                rowMap[homeItemDetail.rowNum] =
                    CubeRow(items = arrayListOf(), originalTotalWidth = 0.0f)
            }

            // Uses picJson unless it is empty, otherwise pic; size[0] is taken as the width and
            // size[1] as the height.
            val size = ImageSizeUtil.getImageSize(
                homeItemDetail.picJson.ifEmpty {
                    homeItemDetail.pic
                }
            )
            rowMap[homeItemDetail.rowNum]?.addItem(
                CubeItem(
                    originWidth = size[0].toFloat(),
                    originHeight = size[1].toFloat(),
                    originalPosition = index,
                    content = homeItemDetail
                )
            )
        }

        val sortedRowMap = rowMap.entries.toMutableList()
        // 按照行号正排序
        Collections.sort(sortedRowMap, comparator)

        val rows = ArrayList<CubeRow>(sortedRowMap.size)
        sortedRowMap.forEach {
            rows.add(it.value)
        }

        val cubeBean = CubeBean(
            rows = rows
        )
        /**
         * 以上步骤将接口返回的数据填充到 [CubeBean.rows] 中
         */

        // 上面的部分已经处理好了等高

        /**
         * 下面开始为等宽显示做数据初始化
         */
        var globalPos = 0
        cubeBean.rows.forEach { row: CubeRow ->
            val parentWidth = DisplayUtil.getScreenWidth(ContextGetterUtils.getApp().baseContext).toFloat()

            // 计算等高时放大倍数
            val scaleFactor = parentWidth / row.originalTotalWidth

            row.items.forEach { item: CubeItem ->
                item.originWidth = item.originWidth.times(scaleFactor)
                item.originHeight = item.originHeight.times(scaleFactor)
                // 全局位置，一直累加
                item.originalPosition = globalPos
                globalPos += 1
            }
        }

        return cubeBean
    }

}
