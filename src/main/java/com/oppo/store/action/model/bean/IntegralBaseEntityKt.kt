@file:JvmName("IntegralBaseEntityKt")

package com.oppo.store.action.model.bean

/**
 * 内部全局变量，其他不可用
 */
internal const val CREDIT_MSG = "获取积分失败,用户未登陆"
