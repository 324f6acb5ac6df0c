/*
 * Integer mode codes counting up from zero, held in a singleton object.
 */
package com.heytap.store.business.rn.common

object UIMode {
    const val MODE_FIRST = 0  // 默认态首次
    const val MODE_SECOND = 1  // 二态
    const val MODE_THIRD = 2
}
