/*
 * Holds route paths and shop deep links for the live module. At app start, each link constant is
 * registered as an alias for one of these paths.
 */
package com.heytap.store.business.livevideo.applike

const val LIVE_AGGREGATION_PATH = "/live/live_aggregation" // 直播聚合页
const val VIDEO_PAGE_PATH = "/live/video_page" //播放页
const val LIVE_LIST_PATH = "/live/live_list" //直播列表页
const val BROADCAST_LIST_URL = "shopapp://www.store.example/app/store/broadcastlist"//直播聚合页跳转链接
const val LIVE_URL = "shopapp://www.store.example/app/store/live"//直播列表和聚合页跳转直播间
const val ALL_LIVES_URL = "shopapp://www.store.example/app/store/all_lives"//直播聚合页跳转直播列表页
