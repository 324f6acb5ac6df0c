/*
 * Numeric error codes for EIC card responses: two HTTP statuses (500, 415) and service codes in
 * the 20000 and 30000 ranges. Every value is a var, so callers can reassign it at runtime.
 */
package com.heytap.store.business.service.const_

object EicCardErrCode {

    var serverError = 500
    var unsupportedMedia = 415
    /**
     * 无效参数
     */
    var invalidParam = 20002
    /**
     * 会话失效
     */
    var sessionExpired = 20006
    /**
     * 超时异常
     */
    var timeoutError = 20004
    /**
     * 卡未找到
     */
    var cardNotFound = 30000
    /**
     * 卡片被锁了
     */
    var cardLocked = 30001
    /**
     * 卡被禁用了
     */
    var cardDisabled = 30002
    /**
     * 卡已过期
     */
    var cardExpired = 30003
    /**
     * 卡片无法绑定
     */
    var cardBindFailed = 30005
    /**
     * 卡被拒绝
     */
    var cardRefused = 30008
}
