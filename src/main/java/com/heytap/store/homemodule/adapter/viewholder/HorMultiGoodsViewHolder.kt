package com.heytap.store.homemodule.adapter.viewholder

private const val TAG = "HorMultiGoodsVIewHolder"
/**
 * File-private constant, not visible to other files in the package.
 */
private const val DEFAULT_SIZE = 300
