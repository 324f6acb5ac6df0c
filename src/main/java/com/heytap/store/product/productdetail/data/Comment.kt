package com.heytap.store.product.productdetail.data

//会员卡类型
const val GOLD_CARD = "goldcard"         //金卡
/**
 * Card-type values are plain lowercase strings; the trailing notes name each tier.
 */
const val COMMON_CARD = "commoncard"      //普通卡
const val SILVER_CARD = "silvercard"     //白银卡
const val DIAMOND_CARD = "diamondcard"    //钻石卡
