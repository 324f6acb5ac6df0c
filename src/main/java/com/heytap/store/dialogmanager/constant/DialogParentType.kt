/*
 * Broad dialog categories; the count query treats ALL_TYPE's string as a wildcard.
 */
package com.heytap.store.dialogmanager.constant

/**
 * 功能：弹窗大类型
 */
enum class DialogParentType(val value: String) {
    ALL_TYPE("all_type"),
    ENTER("enter"),
    RETENTION("retention"),
    NEW_COMER("new_comer")
}
