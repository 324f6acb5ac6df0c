package com.oppo.store.action.model.bean

/**
 * Holds a code and an error message, both non-null, mutable strings.
 */
data class ActionPushBean (
    var code: String,
    var errorMessage: String
)
