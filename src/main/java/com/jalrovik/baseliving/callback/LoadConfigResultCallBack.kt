package com.jalrovik.baseliving.callback

/**
 * Failure arguments are non-null, but callers may pass empty strings.
 */
interface LoadConfigResultCallBack<T> {
    /**
 * 成功
 * @param rspVo 服务器初始化结果
 */
    fun onSussce(rspVo: T)

    /**
     * 失败
     * @param code 错误码
     * @param desc 错误描述
     * @param reason 错误原因
     */
    fun onFailed(code: String, desc: String, reason: String)
}
