package com.oppo.store.bean

/**
 * Required: urlKey, authTitle, authText, buttonColor. Channel 0 or below counts as unset, so
 * effectiveChannel maps "rm_community" to 2 and any other terminal, null included, to 1.
 */
data class AuthRuleDialogBean(
    // URL 键
    val urlKey: String,

    // 登录开关
    val needLogin: Boolean = true,

    // 远程校验开关
    val needRemoteCheck: Boolean = true,

    // 授权终端
    val authTerminal: String? = null,

    // 渠道
    val channel: Int = 0,

    // 授权标题
    val authTitle: String,

    // 授权文本
    val authText: String,

    // 授权协议标题
    val authUrlTitle: String? = null,

    // 授权协议 URL
    val authUrl: String? = null,

    // 按钮背景颜色
    val buttonColor: String
)

// 有效渠道: channel 大于 0 时直接使用, 否则按授权终端推断
fun AuthRuleDialogBean.effectiveChannel() = channel.takeIf { it > 0 } ?: when (authTerminal) {
    "rm_mall" -> 1
    "rm_community" -> 2
    // 默认
    else -> 1
}
