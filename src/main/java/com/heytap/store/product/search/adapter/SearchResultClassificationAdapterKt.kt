/*
 * Defines a compile-time string constant that Java reaches through the class name
 * SearchResultClassificationAdapterKt.
 */
@file:JvmName("SearchResultClassificationAdapterKt")

package com.heytap.store.product.search.adapter

const val updatePayloadKey = "classification_adapter_update_pay_load"
