/*
 * Groups home item details by row number and sorts the rows by that number. Each row is then
 * scaled so that its cards share one height and together span the screen width.
 */
package com.oppo.store.db.entity.bean.cube

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.oppo.store.ContextGetter
import com.oppo.store.entity.HomeItemDetail
import java.util.Collections

object CubeDataTransform {
    /**
     * Sorts entries in ascending order of row-number key.
     */
    val comparator: Comparator<MutableMap.MutableEntry<Int, CubeRow>> by lazy {
        Comparator<MutableMap.MutableEntry<Int, CubeRow>> { entry1, entry2 ->
            entry1.key - entry2.key
        }
    }

    fun createCubData(detailList: List<HomeItemDetail>?): CubeBean {
        val rowList = hashMapOf<Int, CubeRow>()
        var index = 0
        detailList?.forEach { detail ->
            if (rowList[detail.rowNum] == null) {
                rowList[detail.rowNum] = CubeRow(arrayListOf())
            }
            // Uses pic only when picJson is empty. Index 0 of the result is the width and index 1
            // is the height.
            val imageSize =
                ImageSizeUtil.getImageSize(if (detail.picJson.isEmpty()) detail.pic else detail.picJson)

            rowList[detail.rowNum]?.addItem(
                CubeItem(
                    imageSize[0].toFloat(),
                    imageSize[1].toFloat(),
                    index,
                    detail
                )
            )

            index++
        }

        val list = arrayListOf<MutableMap.MutableEntry<Int, CubeRow>>()

        list.addAll(rowList.entries)

        Collections.sort(list, comparator)

        val screenWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext()).toFloat()

        val result = CubeBean(list.map {
            return@map it.value
        })

        // Renumbers the items in sorted row order, replacing the input-order index given at
        // creation.
        index = 0
        result.rows?.forEach {
            // Example: on a 1080-wide screen, a row whose widths total 540 gets a ratio of 2, so
            // each item doubles and the row fills the width.
            val ratio = screenWidth / it.originalTotalWidth
            it.items.forEach {
                it.originWidth *= ratio
                it.originHeight *= ratio
                it.originalPosition = index
                index++
            }
        }
        return result
    }

}
