package com.jalrovik.baseliving.callback

/**
 * T is the type of the result handed to onSussce.
 */
interface FaceDetectResultCallBack<T> {
    /**
     * 成功
     * @param result 成功结果
     */
    fun onSussce(result: T)

    /**
     * 失败
     * @param code 错误码
     * @param desc 错误描述
     * @param reason 错误原因
     */
    fun onFailed(code: String?, desc: String?, reason: String?)

    /**
     * 终止验证
     */
    fun onCannel()


}
