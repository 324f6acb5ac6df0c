/*
 * Titled group of Interest entries, with an empty list by default.
 */
package com.oppo.community.core.widget.data

class InterestCard {
    val title: String = ""
    val interests: List<Interest> = emptyList()
}
