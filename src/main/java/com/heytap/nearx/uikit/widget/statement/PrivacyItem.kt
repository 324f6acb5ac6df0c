/*
 * Holds a title and summary text pair, with a constructor that loads both from string resources.
 */
package com.heytap.nearx.uikit.widget.statement

import android.content.Context

data class PrivacyItem(
  val titleText: String,
  val summaryText: String) {
  constructor(context: Context, titleId: Int, summaryId: Int)
    : this(context.getString(titleId), context.getString(summaryId))
}
