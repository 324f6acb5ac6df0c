/*
 * Holds the shared default priority value, -1, as a compile-time constant.
 */
package com.heytap.store.dialogmanager.constant

/**
 * 功能：优先级常量
 */
class PriorityConstant {

    companion object {
        const val DEFAULT_PRIORITY = -1
    }
}
