/*
 * Fixes this file's JVM class name and holds a private string constant.
 */
@file:JvmName("SearchStaggerViewHolderKt")

package com.oppo.store.search.adapter.viewholder

private const val productViewHolderName = "ProductViewHolder"
