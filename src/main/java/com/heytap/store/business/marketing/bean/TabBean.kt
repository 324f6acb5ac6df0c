/*
 * Holds one tab's display name and category id, both nullable strings.
 */
package com.heytap.store.business.marketing.bean

data class TabBean(
    //tab名称
    var catName : String? = null,
    //分类id
    var cateId : String? = null
)
