/*
 * Declares the visibility codes returned by resolveBtnVisibility and the status groups returned by
 * classifyBtnStatus as top-level Int constants.
 */
@file:JvmName("ProductBuyButtonUtilKt")

package com.oppo.store.product.util

const val BTN_VISIBLE_DEFAULT = 15

const val BTN_VISIBLE_HIDDEN_SUB = 5

const val BTN_VISIBLE_PRICE = 7

const val BTN_VISIBLE_ALT = 5

const val BTN_VISIBLE_DOUBLE = 3

const val BTN_VISIBLE_NONE = 1

const val BTN_CODE_UNKNOWN = 1001

const val BTN_CODE_SPECIAL = 1002
