/*
 * Named constants for the creditsPriceType codes 1, 2 and 3.
 */
@file:JvmName("PriceBarEntityKt")

package com.heytap.store.product.productdetail.data

// 计分 1,正常;2,部分计分价;3,全部计分价;
const val valueOne = 1

const val valueTwo = 2

const val valueThree = 3
