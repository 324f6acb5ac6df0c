/*
 * Builds an auth dialog rule from a RealmeAccessVO, choosing its key and filling in defaults for
 * any missing title, text or button color.
 */
package com.oppo.store.auth

import com.oppo.community.feature.circle.data.bean.RealmeAccessVO
import com.oppo.store.bean.AuthRuleDialogBean

/**
 * 将 [RealmeAccessVO] 转为 [AuthRuleDialogBean]；
 * 无 [urlKey] 时用 [accessUrl] 作为 key，经 normalizeUrlKey 处理后为空则返回 null。
 */
fun RealmeAccessVO.toAuthRuleDialogBean(normalizeUrlKey: (String) -> String): AuthRuleDialogBean? {
    // The key is the trimmed urlKey if it is not empty, and otherwise the trimmed accessUrl; for
    // example, urlKey "  " with accessUrl " /a " gives "/a", and if both are blank the function
    // returns null.
    val key = (urlKey?.trim()?.takeIf { it.isNotEmpty() }
        ?: accessUrl?.trim()?.takeIf { it.isNotEmpty() })
        ?: return null
    val normalizedUrlKey = normalizeUrlKey(key)
    // The caller's normalizer can still reduce a usable key to empty, and that case also yields no
    // rule.
    if (normalizedUrlKey.isEmpty()) return null
    return AuthRuleDialogBean(
        urlKey = normalizedUrlKey,
        needLogin = isAuthLoginSwitch == 1,
        needRemoteCheck = isAuthLoginSwitch == 1,
        authTerminal = "rm_community",
        channel = 2,
        authTitle = authLoginTitle ?: "登录授权通知",
        authText = authLoginContent ?: "",
        authUrlTitle = authUrlTitle,
        authUrl = authUrl,
        buttonColor = buttonColor ?: "#009327",
    )
}
