package com.oppo.store.entity

import androidx.annotation.Keep

/**
 * Keeps the class out of shrinking and renaming so its fields still map by name.
 */
@Keep
class CardSpecialDetail : IBean {
    var businessDetails: MutableList<BusinessDetail>? = null
    // Deserialization may leave the field null, so fall back to an empty string
    var name: String = ""
        get() = field ?: ""
}
