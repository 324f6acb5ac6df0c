/*
 * Holds a file-level private tag string for this package.
 */
@file:JvmName("CubeImageViewHolderKt")

package com.heytap.store.homemodule.adapter.viewholder

private val TAG = "CubeImageViewHolder"
