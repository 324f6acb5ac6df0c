package com.heytap.store.business.marketing.bean

/**
 * Every field is nullable and defaults to null, so Kotlin also generates a no-argument
 * constructor; any field may be absent.
 */
data class ProductContentBean(
    //抵用说明
    var creditText : String? = null,
    /**
     * 积分总额/总额或积分数额/数额
     * 例如: "享{creditsRateDesc}抵用" 替换为 "享总额抵用"
     */
    var creditsRateDesc : String? = null,
    /**
     * 商品skuId
     */
    var goodsSkuId : Long? = null,
    /**
     * 商品spuId
     */
    var goodsSpuId : Long? = null,
    /**
     * 跳转商品详情的链接
     */
    var link : String?= null,
    /**
     * 商品名称
     */
    var name : String?= null,
    /**
     * 商品名称后面拼接的小标签
     */
    var nameExtra : String?= null,
    /**
     * 商品售卖金额
     */
    var price : Double?= null,
    /**
     * 累计节省费用
     */
    var saveMoney : String?= null,
    /**
     * 商品缩略图
     */
    var url : String?= null
)
