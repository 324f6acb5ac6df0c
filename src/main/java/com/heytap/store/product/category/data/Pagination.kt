/*
 * Mutable paging counters that each stay -1 until a caller assigns them.
 */
package com.heytap.store.product.category.data

import androidx.annotation.Keep

@Keep
class Pagination {
    var currentPage = -1
    var pageSize = -1
    var totalNum = -1
}
