/*
 * Type codes for credit home items (top carousel 1, content below 2) and a category key.
 */
@file:JvmName("CreditHomeBeanKt")

package com.oppo.store.action.model.bean

/**
 * 顶部轮播图type
 */
const val TOP_IMG = 1

/**
 * 下方内容type
 */
const val CONTENT = 2

const val CATE_ID = "cate_id"
