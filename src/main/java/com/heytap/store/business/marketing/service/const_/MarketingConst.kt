/*
 * Compile-time string keys such as utm_source and origin_url, kept in one object so that code
 * writing these keys and code reading them spells them the same way.
 */
package com.heytap.store.business.marketing.service.const_

object MarketingConst {

  const val utmSource = "utm_source"
  const val utmMedium = "utm_medium"
  const val latestUtmCampaign = "latest_utm_campaign"
  const val latestUtmTerm = "latest_utm_term"
  const val title = "title"
  const val rankId = "rankId"
  const val jumpSource = "jump_source"
  const val code = "code"
  const val bgColor = "bgcolor" // 背景色
  const val isExpanded = "isExpanded"
  const val originUrl = "origin_url" // 从哪个页面跳转而来
}
