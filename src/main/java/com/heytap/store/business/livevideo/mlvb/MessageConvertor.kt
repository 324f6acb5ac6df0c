/*
 * Defines internal integer codes, 10000–10018 for player events and 20000–20023 for IM messages,
 * plus two lambdas that translate outside values into them. playStatusMap turns a player status
 * integer into a player event code, and customMessage turns an IM custom type string into an IM
 * code. Both return -1 for anything unmatched, and string matching is exact, so "Like" gives -1.
 */
package com.heytap.store.business.livevideo.mlvb

// 播放器事件码
const val PLAYER_EVENT_10000 = 10000
/**
 * Same value as PLAYER_EVENT_10000, so the two compare equal wherever codes are matched.
 */
const val PLAYER_EVENT_10000_ALIAS = 10000
const val PLAYER_EVENT_10001 = 10001
const val PLAYER_EVENT_10002 = 10002
const val PLAYER_EVENT_10003 = 10003
const val PLAYER_EVENT_10004 = 10004
const val PLAYER_EVENT_10005 = 10005
const val PLAYER_EVENT_10006 = 10006
const val PLAYER_EVENT_10007 = 10007
const val PLAYER_EVENT_10008 = 10008
const val PLAYER_EVENT_10009 = 10009
const val PLAYER_EVENT_10010 = 10010
const val PLAYER_EVENT_10011 = 10011
const val PLAYER_EVENT_10012 = 10012
const val PLAYER_EVENT_10013 = 10013
const val PLAYER_EVENT_10014 = 10014
const val PLAYER_EVENT_10015 = 10015
const val PLAYER_EVENT_10016 = 10016
const val PLAYER_EVENT_10017 = 10017
const val PLAYER_EVENT_10018 = 10018

// IM 消息码
const val IM_MESSAGE_20000 = 20000
const val IM_MESSAGE_20001 = 20001
const val IM_MESSAGE_20002 = 20002
const val IM_MESSAGE_20003 = 20003
const val IM_ANNOUNCEMENTS = 20004//发布公告
const val IM_HIDE_COMMENT = 20005//隐藏评论
const val IM_LIKE = 20006//点赞
const val IM_ONLINE = 20007//现在在线人数
const val IM_JOIN = 20008//加入直播间
const val IM_BUYING = 20009//购买
const val IM_GOODS_NUM = 20010//商品数量
const val IM_MESSAGE_20011 = 20011
const val IM_PAUSE_LIVE = 20012//暂停直播
const val IM_CONTINUE_LIVE = 20013//继续直播
const val IM_CLOSE_LIVE = 20014//关闭直播
const val IM_START_LIVE = 20015//开始直播
const val IM_MESSAGE_20016 = 20016
const val IM_MESSAGE_20017 = 20017
const val IM_MESSAGE_20018 = 20018
const val IM_RED_PACKET_RAIN = 20019//红包雨
const val IM_MESSAGE_20020 = 20020
const val IM_MESSAGE_20021 = 20021
const val IM_MESSAGE_20022 = 20022
const val IM_CANCEL_ANNOUNCEMENT = 20023//取消公告

// 播放器状态码转换为内部事件码
val playStatusMap: (status: Int) -> Int = { status ->
    when (status) {
        // Example: a status of 2006 yields PLAYER_EVENT_10004, which is 10004, and an unlisted
        // status such as 2003 falls through to -1.
        2005 -> PLAYER_EVENT_10000
        2006 -> PLAYER_EVENT_10004
        2007 -> PLAYER_EVENT_10001
        // Several inputs share one result: 2004, 2014 and 2001 all give 10010, and 2007 and 2103
        // both give 10001.
        2004 -> PLAYER_EVENT_10010
        2009 -> PLAYER_EVENT_10015
        1101 -> PLAYER_EVENT_10006
        2011 -> PLAYER_EVENT_10016
        2014, 2001 -> PLAYER_EVENT_10010
        // Negative statuses are matched too: -6 and -2301 map to 10007, like 1102.
        1102, -6, -2301 -> PLAYER_EVENT_10007
        2103 -> PLAYER_EVENT_10001
        else -> -1
    }
}

// IM 自定义消息类型转换为内部消息码
val customMessage: (imMessageString: String) -> Int = { imMessageString ->
    when (imMessageString) {
        "like" -> IM_LIKE
        "announcements" -> IM_ANNOUNCEMENTS
        "buying" -> IM_BUYING
        "join" -> IM_JOIN
        "online" -> IM_ONLINE
        "goodsNum" -> IM_GOODS_NUM
        "redPacketRain" -> IM_RED_PACKET_RAIN
        "hideComment" -> IM_HIDE_COMMENT
        "startLive" -> IM_START_LIVE
        "pauseLive" -> IM_PAUSE_LIVE
        "closeLive" -> IM_CLOSE_LIVE
        "continueLive" -> IM_CONTINUE_LIVE
        "cancelAnnouncement" -> IM_CANCEL_ANNOUNCEMENT
        else -> -1
    }
}
