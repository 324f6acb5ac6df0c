/*
 * Pairs a share platform code with its integer result code.
 */
package com.heytap.store.platform.share.bean

class ShareResultBean(
    var platform: Int, //分享平台
    var result: Int //分享结果
)
