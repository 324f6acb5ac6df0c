package com.heytap.store.business.marketing.bean

/**
 * 名称: CreditsCategoryBean
 * 类型: 类
 * 用途:  获取product 分类数据
 * @param code
 * @param data
 * @param errorMessage
 * @param errorType
 * @constructor Create creditsCategoryBean
 */
data class CreditsCategoryBean(var code: Int? = null, var data: List<TabBean>? = null, var errorMessage: String? = null, var errorType: String? = null)
