/*
 * Column header data with its name, description and an optional list of banner picture links.
 */
package com.heytap.store.content.bean

class ColumnData : IBean {
    var columnName: String? = null
    var columnInfo: String? = null
    var picInfo: List<Banner?>? = null

    class Banner : IBean {
        var picLick: String? = null
        var bannerLink: String? = null
    }
}
