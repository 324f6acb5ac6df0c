/*
 * Builds the text and colors for a points label from the first activity entry. It picks one of
 * three color sets by the entry's type and returns null for an empty list or any other type.
 */
package com.heytap.store.product.common.utils

import com.heytap.store.product.common.data.GoodsActivityInfoDTOListData

/**
 * 根据打标数据构建积分标文本数据
 */
fun buildPointsTextData(goodsActivityInfoDTOList: List<GoodsActivityInfoDTOListData>?): PointsTextData? {
    if (goodsActivityInfoDTOList.isNullOrEmpty()) {
        return null
    }

    // Only the first entry is read, and a null activityInfo gives empty text rather than null.
    val name = goodsActivityInfoDTOList[0].activityInfo ?: ""

    return when (goodsActivityInfoDTOList[0].type) {
        0 -> {
            PointsTextData(
                text = name,
                textColor = "#FFFFFF",
                strokeColor = "#00000000",
                backgroundColor = "#000000",
            )
        }

        1 -> {
            PointsTextData(
                text = name,
                textColor = "#007BFF",
                strokeColor = "#4D007BFF",
                backgroundColor = "#00000000",
            )
        }

        5 -> {
            PointsTextData(
                text = name,
                textColor = "#F34141",
                strokeColor = "#80F63434",
                backgroundColor = "#00000000",
            )
        }

        else -> return null
    }
}
