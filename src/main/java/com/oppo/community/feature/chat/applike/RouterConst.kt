/*
 * Chat main route path and the deep link aliased to it.
 */
package com.oppo.community.feature.chat.applike

const val chatMainPath = "/chat/main"
const val chatDeepLink = "shopapp://www.shop.example/app/chat"
