/*
 * Declares only a log tag that is private to this file.
 */
@file:JvmName("ProductCreateOrderUtilKt")

package com.oppo.store.product.util

private const val TAG = "ProductCreateOrderUtil"
