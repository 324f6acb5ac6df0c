/*
 * Converts the Products response of the SKU-id lookup into the SearchRecentDetailsBean shown as
 * recently browsed items. It flattens the infos of every details entry into one list.
 */
package com.oppo.store.search.presenter

import com.oppo.store.db.entity.search.SearchRecentDetailsBean
import com.oppo.store.protobuf.Products

internal fun toSearchEntity(t: Products): SearchRecentDetailsBean {
    var details = t.details
    val result = SearchRecentDetailsBean()
    if (details != null && details.size > 0) {
        var list = ArrayList<SearchRecentDetailsBean.InfosBean>()
        for ((i, j) in details.withIndex()) {
            // Details whose infos are null or empty are skipped. For example, details with 2, 0
            // and 1 infos give a three-item list in that order.
            if (j.infos == null || j.infos.size <= 0) {
                continue
            }
            for ((k, l) in j.infos.withIndex()) {
                var infosBean = SearchRecentDetailsBean.InfosBean()
                infosBean.id = l.id
                infosBean.link = l.link
                infosBean.originalPrice = l.originalPrice
                infosBean.price = l.price
                infosBean.secondTitle = l.secondTitle
                infosBean.title = l.title
                infosBean.url = l.url
                infosBean.marketPrice = l.marketPrice
                infosBean.isLogin = l.isLogin
                infosBean.skuID = l.skuId
                list.add(infosBean)
            }
        }
        // infos is assigned only when something was collected, so an empty response leaves the
        // bean's own default in place.
        if (list.size > 0) {
            result.infos = list
        }
    }
    return result
}
