/*
 * Holds only a file-private log tag string.
 */
package com.heytap.store.homemodule.adapter.viewholder

private const val TAG = "HomeCouponHolder"
