/*
 * Holds a title and summary string pair; the Context constructor resolves both string resources
 * once, when the item is created.
 */
package com.garberex.appcompat.statement

import android.content.Context

data class PrivacyItem(private val titleText: String, private val summaryText: String) {
    constructor(context: Context, titleId: Int, summaryId: Int) : this(
        context.getString(titleId),
        context.getString(summaryId)
    )

    fun getTitle(): String {
        return titleText
    }

    fun getSummary(): String {
        return summaryText
    }
}
