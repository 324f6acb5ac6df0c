package com.heytap.store.homemodule.adapter.viewholder

/**
 * Tag for this file's log lines; internal, so visible module-wide.
 */
internal const val TAG = "HomePagingNavigationPadHolder"
private val timestamps: MutableMap<Int, Long> = mutableMapOf()
