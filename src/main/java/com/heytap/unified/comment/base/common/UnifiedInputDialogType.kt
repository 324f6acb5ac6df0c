/*
 * Lists the two input dialog types; the dialog config Builder defaults to MINI.
 */
package com.heytap.unified.comment.base.common

enum class UnifiedInputDialogType {
    NEW,
    MINI
}
