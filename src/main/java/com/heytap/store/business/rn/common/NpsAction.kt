/*
 * A closed set of three actions, each carrying its string value, with a companion lookup that
 * turns a string back into the matching object.
 */
package com.heytap.store.business.rn.common

sealed class NpsAction(val value: String) {
    object Show : NpsAction("show")
    object Click : NpsAction("click")
    object Close : NpsAction("close")

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Show", an empty string or any unknown value
         * returns null, and callers must handle that case.
         */
        fun fromValue(value: String): NpsAction? {
            return when (value) {
                "show" -> Show
                "click" -> Click
                "close" -> Close
                else -> null
            }
        }
    }
}
