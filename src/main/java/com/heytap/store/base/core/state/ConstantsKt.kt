/*
 * Top-level constants, reached from Java through the class name ConstantsKt.
 */
@file:JvmName("ConstantsKt")

package com.heytap.store.base.core.state

/**
 * 标识是否为app内部跳转：intent.putExtra(KEY_INTENT_INNER_START, true)
 */
const val KEY_INTENT_INNER_START = "key_inner_start"
const val LIVE_UT = "liveUt"
