package com.heytap.store.business.component.entity

/**
 * One choice of the interest card: the text shown and whether the user has picked it.
 * A click in InterestCardView sets isSelected; nothing clears it again.
 */
data class InterestCardEntity(
    var isSelected: Boolean = false,
    var content: String = ""
)
