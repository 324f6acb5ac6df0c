package com.oppo.store.action.model.bean

/**
 * 积分首页主数据
 */
data class CreditHomeBean(
        var type: Int? = null,
        var tab: CreditsCategoryBean? = null,
        var banner: MutableList<BannerBean>? = null
)
