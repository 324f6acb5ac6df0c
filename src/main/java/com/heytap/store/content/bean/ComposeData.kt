/*
 * Combines a column, its tags and its article flow into one result.
 */
package com.heytap.store.content.bean

class ComposeData : IBean {
    var column: ColumnData? = null
    var tags: String? = null
    var flow: List<Articles?>? = null
}
