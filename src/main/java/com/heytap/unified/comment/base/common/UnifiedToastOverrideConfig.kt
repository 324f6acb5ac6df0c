/*
 * Holds four optional maps that override toast messages and durations, keyed by id or text; each
 * starts null.
 */
package com.heytap.unified.comment.base.common

import java.util.HashMap

class UnifiedToastOverrideConfig {
    var toastOverrideById: HashMap<Int, Int>? = null
    var toastOverrideByText: HashMap<String, String>? = null
    var toastTimeOverrideById: HashMap<Int, Int>? = null
    var toastTimeOverrideByText: HashMap<String, Int>? = null
}
