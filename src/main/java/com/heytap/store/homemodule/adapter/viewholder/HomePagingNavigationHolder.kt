package com.heytap.store.homemodule.adapter.viewholder

/**
 * Log tag for this holder.
 */
private const val TAG = "HomePagingNavigationHolder"
