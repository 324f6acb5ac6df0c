/*
 * Shared string constants for the message module: service URLs, keys for the message type title
 * and id, and names for read, read-all and delete reports.
 */
package com.heytap.store.message.const_

/**
 * 主域名
 */
const val HOST_URL = "https://www.soboten.com"
/**
 * 在线客服跳转地址
 */
const val ONLINE_SERVICE_URL = "https://ccp.shop.example/client?cust_medium=xiaoxizhongxin"
/**
 * 消息title KEY
 */
const val KEY_MESSAGE_TYPE_TITLE = "key_message_type_title"
/**
 * TYPEID KEY
 */
const val KEY_MESSAGE_TYPE_ID = "key_message_type_id"

const val KEY_MESSAGE_ACT_RESTART = "KEY_MESSAGE_ACT_RESTART"

/**
 * 上报消息为已读
 */
const val REPORT_READ_MESSAGE = "report_read_message"

/**
 * 上报全部消息为已读
 */
const val REPORT_READ_ALL_MESSAGE = "report_read_all_message"

/**
 * 删除消息
 */
const val DELETE_MESSAGE_CENTER = "delete_message_center"

/**
 * 订单列表 URL KEY
 */
const val ORDER_LIST_URL = "order_list_url"
