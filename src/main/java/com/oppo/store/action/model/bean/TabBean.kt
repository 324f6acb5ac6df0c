/*
 * Holds a category name and id as nullable strings that default to null.
 */
package com.oppo.store.action.model.bean

data class TabBean(
    var catName: String? = null,
    var cateId: String? = null
)
