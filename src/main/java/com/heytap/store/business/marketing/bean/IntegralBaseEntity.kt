package com.heytap.store.business.marketing.bean

/**
 * 名称: IntegralBaseEntity
 * 类型: 类 密封
 * 用途: 返回值
 * @constructor Create integralBaseEntity
 */
sealed class IntegralBaseEntity<T> {

    /**
     * 获取成功后返回值
     *
     * @property data
     * @constructor Create Success，缺省值置为null
     */
    data class Success<T>(var data: T? = null) : IntegralBaseEntity<T>()

    /**
     * 获取失败后异常返回值
     *
     * @property e
     * @constructor Create Error
     */
    data class Error<T>(var e: Exception? = null) : IntegralBaseEntity<T>()

}
