package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * 标签详细信息 of a home item: the label text and its colour.
 */
@Keep
class LabelDetailsInfo {
    var name: String? = null
    // 标签颜色
    var pigment: String? = null
    // 标签id, the key the navigation bubble clicks are recorded by
    var id: Int = -1
    // 标签开始展示时间 (ms); 0 or less when unknown
    var beginAt: Long = 0
}
