/*
 * Top-level constants shared across the package, exposed to Java through the JvmName facade class.
 */
@file:JvmName("CreditHomeBeanKt")

package com.heytap.store.business.marketing.bean

const val CATE_ID = "cate_id"

const val TOP_IMG = 1



//全局:常量
const val CONTENT = 2
