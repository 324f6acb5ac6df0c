/*
 * Converts lists of response beans into their matching display beans, one element at a time,
 * through a factory on each target bean, and holds no state.
 */
package com.oppo.community.feature.circle.util

import com.oppo.community.feature.circle.data.bean.SuggestFilterBean
import com.oppo.community.feature.circle.data.bean.SuggestFilterTypeResponse
import com.oppo.community.feature.circle.data.bean.SuggestItemInfoBean
import com.oppo.community.feature.circle.data.bean.SuggestListItemBean

object DataConvertUtil {
    /**
     * The output keeps the input order and length, so an empty list gives an empty list.
     */
    fun toSuggestItemInfoList(remoteSuggestList: List<SuggestListItemBean>): List<SuggestItemInfoBean> {
        return remoteSuggestList.map { SuggestItemInfoBean.fromListItem(it) }
    }

    fun toSuggestFilterList(remoteList: List<SuggestFilterTypeResponse>): List<SuggestFilterBean> {
        return remoteList.map { SuggestFilterBean.from(it) }
    }
}
