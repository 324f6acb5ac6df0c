package com.heytap.store.homemodule.adapter.viewholder

/**
 * Private to this file, so other files can declare their own TAG.
 */
private const val TAG = "HomeProductGridViewHolder"
