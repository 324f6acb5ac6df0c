/*
 * Holds the home configuration response: a switch for the search tab and the list of tab items.
 * @Keep stops shrinking from renaming the fields.
 */
package com.oppo.community.feature.home.data.bean

import androidx.annotation.Keep
import com.heytap.store.business.component.entity.OStoreTabItemBean

@Keep
data class HomeConfigResponseVo(

    /**
     * 是否展示搜索 tab
     */
    val searchTabSwitch: Boolean = false,
    /**
     * Tab 列表
     */
    val communityHomeTabVOS: List<OStoreTabItemBean> = emptyList(),
)
