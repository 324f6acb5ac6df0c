/*
 * Two shared string constants, one of them the key name for the system folding mode.
 */
package com.heytap.store.base.core.util

const val IS_PAD = "1"

// 折叠状态
const val FOLD_MODE_KEY = "oplus_system_folding_mode"
