package com.heytap.store.business.marketing.bean.ranking

/**
 * Head of a ranking detail: background image, title, rule text (document) and share link.
 */
data class RankDetailTopInfo(val bgImg: String?, val title: String?, var document: String?, var shareLink: String?)
