@file:JvmName("IntegralBaseEntityKt")

package com.heytap.store.business.marketing.bean

/**
 * 获取积分失败时的提示信息
 */
const val CREDIT_MSG = "获取积分失败,用户未登陆"
