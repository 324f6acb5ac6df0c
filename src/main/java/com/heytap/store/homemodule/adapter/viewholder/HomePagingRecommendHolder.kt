package com.heytap.store.homemodule.adapter.viewholder

private const val TAG = "HomePagingRecommendHolder"
/**
 * These two are internal for use elsewhere in the module; the others are private to this file.
 */
internal const val DEFAULT_SPAN = 1
internal const val DEFAULT_COLUMNS = 1
internal const val MAX_ITEMS = 5
private const val MIN_ITEMS = 2

private const val MAX_LINES = 5
private const val DELAY_MILLIS = 300
