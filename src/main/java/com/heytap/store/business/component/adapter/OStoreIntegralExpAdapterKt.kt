/*
 * View type codes that OStoreIntegralExpAdapter uses to choose card layouts and widths.
 */
@file:JvmName("OStoreIntegralExpAdapterKt")

package com.heytap.store.business.component.adapter

const val VIEW_TYPE_NORMAL = 1
const val VIEW_TYPE_MIDDLE = 2
const val VIEW_TYPE_LARGE = 3
