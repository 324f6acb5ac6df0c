/*
 * Lists page kinds; fromOrdinal returns RECOMMEND for any ordinal outside 0 to 2.
 */
package com.oppo.community.core.widget.data.home

enum class PageType {
    NONE,
    RECOMMEND,
    OFFICIAL;

    companion object {
        fun fromOrdinal(ordinal: Int): PageType = values().find { ordinal == it.ordinal } ?: RECOMMEND
    }
}
