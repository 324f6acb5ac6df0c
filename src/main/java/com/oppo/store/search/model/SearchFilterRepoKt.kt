/*
 * Declares top-level integer constants, compiled into a Java class named SearchFilterRepoKt.
 */
@file:JvmName("SearchFilterRepoKt")

package com.oppo.store.search.model

const val BRAND_TYPE = 1

const val CATEGORY_TYPE = 1

const val PRICE_TYPE = 1
