/*
 * Shared fade duration in milliseconds for NestedScrollHelper's tab alpha animation.
 */
package com.heytap.store.product_support.util

internal const val ANIMATION_DURATION_MS = 300L
