/*
 * Holds the discovery deep-link URL and the route path it aliases.
 */
package com.oppo.community.feature.home.applike

const val discoveryUrl = "storeapp://www.shop.example/app/community/discovery"
const val discoveryPath = "/discovery/main"
