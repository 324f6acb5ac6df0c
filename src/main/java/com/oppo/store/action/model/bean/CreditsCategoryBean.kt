package com.oppo.store.action.model.bean

/**
 * 积分分类Bean
 */
data class CreditsCategoryBean (
    var code : Int? = null,
    var data : List<TabBean>? = null,
    var errorMessage : String? = null,
    var errorType: String?=null
)
