package com.heytap.store.homemodule.data

import org.json.JSONObject

/**
 * Outcome of checking one home floor against its config rules. When replace is set, data holds the
 * substitute floor; when remove is set, the floor is dropped. reason says why the check failed and
 * is null for a floor that passed.
 */
data class HomeDataCheckResult(
    val replace: Boolean,
    val remove: Boolean,
    val data: JSONObject,
    val reason: String?
)

/**
 * The result for a floor that passed or has no rules: kept as it is.
 */
fun JSONObject.defaultCheckResult(): HomeDataCheckResult = HomeDataCheckResult(false, false, this, null)
