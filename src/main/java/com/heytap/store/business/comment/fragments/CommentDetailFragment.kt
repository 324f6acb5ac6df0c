package com.heytap.store.business.comment.fragments

const val SPU_ID_KEY = "spuId"
const val SKU_ID_KEY = "skuId"
/**
 * TYPE_DEFAULT is 0, the same value an uninitialised Int field holds.
 */
const val TYPE_ALTERNATE = 1
const val TYPE_DEFAULT = 0
