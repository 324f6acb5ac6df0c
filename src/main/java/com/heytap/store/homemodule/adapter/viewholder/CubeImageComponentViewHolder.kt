/*
 * Declares a private log tag visible only within this file.
 */
package com.heytap.store.homemodule.adapter.viewholder

private const val TAG = "CubeImageViewHolder"
