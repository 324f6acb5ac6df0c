/*
 * Defines the marketing route paths and the store URLs that MarketingAppLike maps onto them.
 */
package com.heytap.store.business.marketing.common

const val miaoshaPagePath = "/marketing/miaosha_pager"
const val actionPagePath = "/marketing/action_page"
const val integralPagePath = "/marketing/integral_page"
const val rankingPagePath = "/marketing/ranking_page"
const val rankingDetailPagePath = "/marketing/ranking_detail_page"
const val schemePrefix = "examplestore://"
const val hostPathPrefix = "www.examplestore.example/app/store/"
const val storeUrlPrefix = schemePrefix + hostPathPrefix

const val superdealUrl = "${storeUrlPrefix}superdeal"
const val eventUrl = "${storeUrlPrefix}event"
const val foryourphoneUrl = "${storeUrlPrefix}foryourphone"
const val pointsForCashUrl = "${storeUrlPrefix}pointsforcash"
const val rankingUrl = "${storeUrlPrefix}ranking"
const val drankingDetailUrl = "${storeUrlPrefix}dranking_detail"
/**
 * Ends with the rankId= query key, so the id value goes right after it; MarketingAppLike registers
 * drankingDetailUrl, not this URL.
 */
const val rankingDetailWithIdUrl = "${storeUrlPrefix}ranking_detail?rankId="
