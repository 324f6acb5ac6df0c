package com.heytap.store.homemodule.adapter.viewholder

/**
 * File-private, so it cannot clash with other files' TAG constants.
 */
private const val TAG = "MultiScrollViewHolder"
private const val DEFAULT_DURATION = 300
