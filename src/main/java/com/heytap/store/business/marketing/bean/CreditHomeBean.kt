package com.heytap.store.business.marketing.bean

/**
 * 名称: 全局:CreditHomeBean
 * 类型: 类
 * 用途: 积分商城数据
 * @param type
 * @param tab
 * @param banner
 * @constructor Create creditHomeBean
 */
data class CreditHomeBean(var type: Int? = null, var tab: CreditsCategoryBean? = null, var banner: List<BannerBean>? = null)
