/*
 * Holds the header fields of a ranking detail page, all nullable.
 */
package com.oppo.store.ranking.mvp.model

data class RankDetailTopInfo(val bgImg: String?, val title: String?, var document: String?, var shareLink: String?)
