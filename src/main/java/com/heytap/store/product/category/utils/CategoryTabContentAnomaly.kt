/*
 * Mutable holder for the URL, request parameters and detail tree that reportTabContentAnomaly
 * reports.
 */
package com.heytap.store.product.category.utils

import com.heytap.store.product.category.data.CategoryDetailTreeVO

import java.util.HashMap

class CategoryTabContentAnomaly {
    var url: String = ""
    var params: HashMap<String, String>? = null
    var detailTree: CategoryDetailTreeVO? = null
}
