package com.heytap.store.business.marketing.bean

import com.oppo.store.protobuf.SpuCreditsDetails

/**
 * 名称: 全局:CreditsGoodsEntity
 * 类型: 类
 * 用途: 积分获取商品的返回值 密封
 * @constructor Create creditsGoodsEntity
 */
sealed class CreditsGoodsEntity {

    /**
     * 获取成功后返回值
     *
     * @property data
     * @constructor Create Success
     */
    data class Success(var data: List<SpuCreditsDetails>?) : CreditsGoodsEntity()

    /**
     * 获取失败后异常返回值
     *
     * @property e
     * @constructor Create Error
     */
    data class Error(var e: Exception) : CreditsGoodsEntity()

}
