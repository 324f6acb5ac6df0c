/*
 * Compile-time paths, made const so CategoryApiServices can use them in @GET annotations.
 */
package com.heytap.store.product.category.api

const val iconsPath = "/configs/v1/icons/010210"
const val firstCategoryPath = "/goods-business/category/first"
const val categoryDetailPath = "/goods-business/category/v2/first/detail"
