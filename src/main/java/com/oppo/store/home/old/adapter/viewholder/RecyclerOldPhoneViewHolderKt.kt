/*
 * Defines a file-private log tag constant; the file declares nothing else.
 */
@file:JvmName("RecyclerOldPhoneViewHolderKt")

package com.oppo.store.home.old.adapter.viewholder

private const val TAG = "RecyclerOldPhoneView"
