/*
 * Carries a list of marketing strings as one immutable payload.
 */
package com.heytap.store.business.marketingpopup.service.bean

data class MarketingUpdateApi(
  val marketing: List<String>
)
