/*
 * Shared string constants for the product detail module: key names such as skuId, spuId, jfId and
 * cfId, flag and tracking keys, a group of values under weakType, and Chinese labels for the three
 * recommendation sections.
 */
package com.heytap.store.product.productdetail.constant

const val skuId: String = "skuId"
const val spuId: String = "spuId"

const val emptyMessage: String = "empty_message"

const val jfId: String = "jfId"

const val secKillRoundId: String = "secKillRoundId" //秒杀轮次id

const val cfId: String = "cfId"

const val isBackClose: String = "isBackClose"

const val productLink = "product_link"

const val isNative = "is_native"

const val referer = "referer"

const val showPreferential = "show_preferential"

const val sloganClick = "slogan_click"

const val payChannel = "pay_channel"
const val channel = "channel"
const val direct = "direct"

const val weakType = "weakType"
const val shangxiang = "shangxiang"
const val shangxiangDibu = "shangxiang_dibu"
const val shangxiangOff = "shangxiang_off"

/**
 * The labels read "product detail - related recommendations", "- bottom related recommendations"
 * and "- off-shelf related recommendations".
 */
const val relatedRecommend: String = "商详-相关推荐"

const val bottomRecommend: String = "商详-底部相关推荐"
const val offShelfRecommend: String = "商详-下架相关推荐"
